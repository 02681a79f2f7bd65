package editor.panel;

import androidx.fragment.app.Fragment;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

import callbacks.HighlightSelectListener;
import colorpicker.ColorSelectionListener;
import app.textedit.HighlightFragment;
import views.RoundViewDelegate;

/**
 * Applies a picked colour. Mode 0 sets the text colour through a TextColorFragment's editor, and
 * any other mode sets the theme colour through a HighlightFragment.
 */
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
            callbacks.ColorSelectListener fragmentColor = textColorFragment.editor;
            // With no editor nothing changes, not even the button.
            if (fragmentColor != null) {
               ((EditPhotoActivity) fragmentColor).applyTextColor(color);
               textColorFragment.colorPicker.getDelegate().setBackgroundColor(color);
               RoundViewDelegate delegate = textColorFragment.colorPicker.getDelegate();
               delegate.strokeColor = textColorFragment.getResources().getColor(R.color.icChecked);
               // strokeColor is a plain field write, so update() is needed before it shows.
               delegate.update();
            }
         }
         break;
         default:
            HighlightFragment hightlightFragment = ((HighlightFragment) fragment);
            HighlightSelectListener color1 = hightlightFragment.editor;
            if (color1 != null) {
               ((EditPhotoActivity) color1).setHighlightColor(color);
               hightlightFragment.colorPickerButton.getDelegate().setBackgroundColor(color);
               RoundViewDelegate delegate = hightlightFragment.colorPickerButton.getDelegate();
               delegate.strokeColor = hightlightFragment.getResources().getColor(R.color.icChecked);
               delegate.update();
            }
            break;
      }
   }
}
