/*
 * Handles a colour chosen for the stroke: it sets the text outline colour, fills the fragment's
 * picker button with that colour and outlines the button with the icChecked colour resource. All
 * of this is skipped while the fragment has no editor.
 */
package app.textedit;

import android.content.Context;

import callbacks.StrokeSelectListener;
import colorpicker.ColorSelectionListener;
import views.RoundViewDelegate;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.misalia.ai.photoeaser.R;

public final class StrokeColorListener implements ColorSelectionListener {
    public final StrokeFragment owner;

    public StrokeColorListener(StrokeFragment strokeFragment) {
        this.owner = strokeFragment;
    }

    @Override
    public void onColorSelected(int color) {
        StrokeFragment strokeFragment = this.owner;
        StrokeSelectListener editor = strokeFragment.editor;
        if (editor != null) {
            ((EditPhotoActivity) editor).strokeTextView.setStrokeColor(color);
            RoundViewDelegate delegate = strokeFragment.colorPickerButton.getDelegate();
            delegate.setBackgroundColor(color);
            RoundFrameLayout roundFrameLayout = strokeFragment.colorPickerButton;
            delegate = roundFrameLayout.getDelegate();
            Context context = strokeFragment.requireContext();
            // requireContext throws IllegalStateException when the fragment is not attached to a
            // context.
            delegate.strokeColor = context.getColor(R.color.icChecked);
            // The border colour is written as a plain field, so update is called afterwards to
            // apply it.
            delegate.update();
        }
    }
}
