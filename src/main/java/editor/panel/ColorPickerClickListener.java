/*
 * Opens a color picker dialog when a color button is tapped, choosing the kind of fragment by
 * mode. Mode 0 casts the fragment to TextColorFragment, and any other mode casts it to
 * HighlightFragment. Both branches build the same dialog: a title, a renderer from
 * RendererFactory.create(1), density 12, a ColorSelectListener and a Cancel button with
 * CancelClickListener. Both listeners carry the same mode, so the chosen color is routed back to
 * the panel that opened the picker.
 */
package editor.panel;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import colorpicker.ColorPickerBuilder;
import app.drawing.RenderBase;
import rendering.RendererFactory;
import app.textedit.HighlightFragment;

import java.util.Objects;

public final class ColorPickerClickListener implements View.OnClickListener {
   public final int mode;
   public final Fragment fragment;


   public ColorPickerClickListener(int mode, Fragment fragment) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      switch (mode) {
         case 0: {
            // The cast throws ClassCastException if mode 0 is paired with a fragment of another
            // type; TextColorFragment passes 0 together with itself.
            TextColorFragment textColorFragment = (TextColorFragment) fragment;
            FragmentActivity activity = textColorFragment.getActivity();
            // Throws NullPointerException when the fragment is not attached to an activity, before
            // any dialog is built.
            Objects.requireNonNull(activity);
            final ColorPickerBuilder builder =
                    new ColorPickerBuilder(activity);
            builder.alertBuilder.setTitle("Select color");
            final RenderBase renderer = RendererFactory.create(1);
            builder.pickerView.setRenderer(renderer);
            builder.pickerView.setDensity(12);
            // Mode 0 sends the chosen color to the text color branch of ColorSelectListener.
            builder.setColorListener(new ColorSelectListener(0, fragment));
            CancelClickListener cancelListener = new CancelClickListener(0);
            builder.alertBuilder.setNegativeButton("Cancel", cancelListener);
            builder.create().show();
         }
         break;
         default: {
            HighlightFragment highlightFragment =
                    ((HighlightFragment) fragment);
            FragmentActivity activity = highlightFragment.getActivity();
            Objects.requireNonNull(activity);
            final ColorPickerBuilder builder =
                    new ColorPickerBuilder(activity);
            builder.alertBuilder.setTitle("Select color");
            final RenderBase renderer = RendererFactory.create(1);
            builder.pickerView.setRenderer(renderer);
            builder.pickerView.setDensity(12);
            // Mode 1 sends the chosen color to the highlight branch, which reads
            // HighlightFragment.colorPickerButton.
            builder.setColorListener(new ColorSelectListener(1, fragment));
            CancelClickListener cancelListener = new CancelClickListener(1);
            builder.alertBuilder.setNegativeButton("Cancel", cancelListener);
            builder.create().show();
         }
         break;
      }
   }
}
