/*
 * Applies a color picked in the dialog to the editor and marks the picker button as set. Mode 0
 * treats the fragment as TextColorFragment and calls applyTextColor on the activity. Any other
 * mode treats it as HighlightFragment and calls setHighlightColor. Either way the fragment's
 * picker button is filled with the color and given an icChecked stroke.
 */
package editor.panel;

import androidx.fragment.app.Fragment;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

import callbacks.HighlightSelectListener;
import colorpicker.ColorSelectionListener;
import app.textedit.HighlightFragment;
import views.RoundViewDelegate;

public final class ColorSelectListener implements ColorSelectionListener {
   public final int mode;
   public final Fragment fragment;

   public ColorSelectListener(int mode, Fragment fragment) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onColorSelected(int color) {
      switch (mode) {
         case 0: {
            TextColorFragment textColorFragment = (TextColorFragment) fragment;
            callbacks.TextColorListener editor = textColorFragment.editor;
            // With no editor the color is dropped and the button keeps its old look; a non-null
            // editor must be an EditPhotoActivity or the cast throws.
            if (editor != null) {
               ((EditPhotoActivity) editor).applyTextColor(color);
               textColorFragment.colorPicker.getDelegate().setBackgroundColor(color);
               RoundViewDelegate delegate = textColorFragment.colorPicker.getDelegate();
               // getColor(int) on Resources is deprecated on newer API levels but still returns
               // the resource color.
               delegate.strokeColor = textColorFragment.getResources().getColor(R.color.icChecked);
               // Called after both the fill and the stroke are written, so a single update covers
               // both changes.
               delegate.update();
            }
         }
         break;
         default:
            HighlightFragment highlightFragment = ((HighlightFragment) fragment);
            HighlightSelectListener editor = highlightFragment.editor;
            // Same null rule as the text branch: without an editor nothing is applied and the
            // button is left unchanged.
            if (editor != null) {
               ((EditPhotoActivity) editor).setHighlightColor(color);
               highlightFragment.colorPickerButton.getDelegate().setBackgroundColor(color);
               RoundViewDelegate delegate = highlightFragment.colorPickerButton.getDelegate();
               delegate.strokeColor = highlightFragment.getResources().getColor(R.color.icChecked);
               delegate.update();
            }
            break;
      }
   }
}
