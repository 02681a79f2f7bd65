/*
 * Builds an alert dialog whose content is the inflated colour picker layout, and keeps its
 * ColorPickerView so a listener can be attached before create() makes the dialog.
 */
package colorpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.misalia.ai.photoeaser.R;

/**
 * Builds the colour picker dialog: a colour wheel in an alert dialog whose title and buttons the
 * caller sets on alertBuilder.
 */
public class ColorPickerBuilder {
    public final AlertDialog.Builder alertBuilder;
    public final ColorPickerView pickerView;

    public ColorPickerBuilder(Context context) {
        alertBuilder = new AlertDialog.Builder(context);
        // Inflated with no parent, so the root's layout params are dropped; setView attaches the
        // layout to the dialog afterwards.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_color_picker, null);
        pickerView = (ColorPickerView) layout.findViewById(R.id.color_picker_view);
        alertBuilder.setView(layout);
    }

    public final void setColorListener(ColorSelectionListener listener) {
        // Set straight on the view, which calls it each time a touch lifts on the wheel.
        pickerView.listener = listener;
    }

    public final AlertDialog create() {
        return alertBuilder.create();
    }
}
