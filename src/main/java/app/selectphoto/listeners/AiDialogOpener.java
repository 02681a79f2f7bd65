/*
 * Opens a full-screen chooser dialog with two ways to process the selected photo. The AI button
 * goes to AiChoiceListener and the normal button to NormalChoiceListener; both receive this dialog
 * so they can dismiss it before launching.
 */
package app.selectphoto.listeners;

import android.app.Dialog;
import android.view.View;

import com.bc.removebackground.selectphotolib.SelectMediaMain;
import com.misalia.ai.photoeaser.R;

public final class AiDialogOpener implements View.OnClickListener {

    public final SelectMediaMain activity;

    public AiDialogOpener(SelectMediaMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Dialog chooserDialog = new Dialog(activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        chooserDialog.setContentView(R.layout.dialog_ask_ai_techonology);
        // Replaces the theme's window background so that only what the layout draws is visible.
        chooserDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        chooserDialog.findViewById(R.id.btnAI)
                .setOnClickListener(new AiChoiceListener(this.activity, chooserDialog));
        chooserDialog.findViewById(R.id.btnNormal)
                .setOnClickListener(new NormalChoiceListener(this.activity, chooserDialog));
        chooserDialog.show();
    }
}
