/*
 * Turns the all-caps toggle into a text-style request on the editor. At runtime the editor must be
 * the EditPhotoActivity, because the listener interface is cast to it.
 */
package app.textedit;

import android.widget.CompoundButton;

import callbacks.TextFormatListener;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

public final class AllCapsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFormatFragment format;

    public AllCapsCheckListener(TextFormatFragment textFormatFragment) {
        this.format = textFormatFragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextFormatListener editor = this.format.editor;
        if (editor != null) {
            // Code 5 turns caps on and 6 turns them off; nothing is sent while the fragment has no
            // editor.
            if (isChecked) {
                ((EditPhotoActivity) editor).setTextStyle(5);
            } else {
                ((EditPhotoActivity) editor).setTextStyle(6);
            }
        }
    }
}
