/*
 * Mirrors the bold handling: on each italic toggle it reads the bold button and sends the editor
 * one combined style code.
 */
package app.textedit;

import android.widget.CompoundButton;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

public final class ItalicCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFormatFragment format;

    public ItalicCheckListener(TextFormatFragment textFormatFragment) {
        this.format = textFormatFragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextFormatFragment textFormatFragment = this.format;
        if (textFormatFragment.editor != null) {
            // Checked italic sends 1 with bold or 3 without; unchecked italic sends 2 with bold or
            // 4 without. For example, turning italic off on bold text sends 2. Nothing is sent
            // while editor is null.
            if (isChecked) {
                if (textFormatFragment.boldButton.isChecked()) {
                    ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(1);
                } else if (!textFormatFragment.boldButton.isChecked()) {
                    ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(3);
                }
            } else if (textFormatFragment.boldButton.isChecked()) {
                ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(2);
            } else if (!textFormatFragment.boldButton.isChecked()) {
                ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(4);
            }
        }
    }
}
