/*
 * Pairs a field with its toggle so that refreshToggleState can mirror the current masking. Call it
 * after changing the field's transformation method.
 */
package textinput;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/**
 * A text field and the view that toggles its password masking; the toggle is selected while the
 * text is shown.
 */
public final class PasswordToggleHolder {
    public EditText textField;
    public View toggleView;

    public PasswordToggleHolder(EditText textField, View toggleView) {
        this.textField = textField;
        this.toggleView = toggleView;
    }

    public void refreshToggleState() {
        // A null transformation, or any non-password one, counts as shown and selects the toggle.
        toggleView.setSelected(!(textField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
