/*
 * A titleless dialog whose two buttons share one click handler that tells them apart by view id.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.misalia.ai.photoeaser.R;

/**
 * Asks before leaving a screen: Yes finishes the activity, No only closes the dialog.
 */
public final class ExitDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_editor);
        findViewById(R.id.btnExitYes).setOnClickListener(this);
        findViewById(R.id.btnExitNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons close the dialog first; only the Yes id also finishes the activity.
        dismiss();
        if (view.getId() == R.id.btnExitYes) {
            activity.finish();
        }
    }
}
