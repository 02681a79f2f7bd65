/*
 * Handles the positive button of the delete prompt: it deletes the file at the activity's
 * imagePath, closes the dialog and finishes the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.bc.removebackground.imgseg.MainRemoveBackground;

import java.io.File;

import files.FileUtils;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
    public final MainRemoveBackground activity;

    public DeleteConfirmListener(MainRemoveBackground activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // A failed delete is only logged; the dialog still closes and the activity still finishes.
        try {
            FileUtils.delete(new File(this.activity.imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
