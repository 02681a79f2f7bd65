/*
 * Dialog built with the app theme that shows the ads loading layout; its content view is set in
 * onCreate, when the dialog is first shown.
 */
package app.ads2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.misalia.ai.photoeaser.R;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.AppTheme);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admob_sdk_dialog_loading_ads);
    }
}
