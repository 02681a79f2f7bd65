/*
 * Reacts to the bold toggle by sending the editor one combined style code that also reflects the
 * italic toggle's current state, so neither button wipes out the other's effect.
 */
package app.textedit;

import android.widget.CompoundButton;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

public final class BoldCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFormatFragment format;

    public BoldCheckListener(TextFormatFragment textFormatFragment) {
        this.format = textFormatFragment;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextFormatFragment textFormatFragment = this.format;
        if (textFormatFragment.editor != null) {
            // Codes: 1 bold and italic, 2 bold only, 3 italic only, 4 neither; e.g. unchecking
            // bold while italic stays on sends 3.
            if (isChecked) {
                if (textFormatFragment.italicButton.isChecked()) {
                    ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(1);
                } else {
                    ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(2);
                }
            } else if (textFormatFragment.italicButton.isChecked()) {
                ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(3);
            } else {
                ((EditPhotoActivity) textFormatFragment.editor).setTextStyle(4);
            }
        }
    }
}
