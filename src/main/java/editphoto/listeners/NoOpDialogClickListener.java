package editphoto.listeners;

import android.content.DialogInterface;
import android.graphics.Typeface;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

/**
 * Does nothing, so its button only closes the dialog.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Typeface typeface = EditPhotoActivity.typeface;
    }
}
