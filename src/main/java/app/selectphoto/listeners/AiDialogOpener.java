package app.selectphoto.listeners;

import android.app.Dialog;
import android.view.View;

import com.bc.removebackground.selectphotolib.SelectMediaMain;
import com.misalia.ai.photoeaser.R;

/**
 * Shows a full-screen chooser between AI background removal and normal erasing.
 */
public final class AiDialogOpener implements View.OnClickListener {

    public final SelectMediaMain activity;

    public AiDialogOpener(SelectMediaMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Dialog bottomSheetDialog = new Dialog(activity.self,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        bottomSheetDialog.setContentView(R.layout.dialog_ask_ai_techonology);
        // A transparent window background means only the layout's own drawing shows over the
        // fullscreen theme.
        bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Each button receives the dialog so it can dismiss it before launching.
        bottomSheetDialog.findViewById(R.id.btnAI)
                .setOnClickListener(new AiChoiceListener(this.activity, bottomSheetDialog));
        bottomSheetDialog.findViewById(R.id.btnNormal)
                .setOnClickListener(new NormalChoiceListener(this.activity, bottomSheetDialog));
        bottomSheetDialog.show();
    }
}
