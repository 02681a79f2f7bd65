/*
 * Text color panel with three controls: a horizontal row of preset colors, a button that opens the
 * full color picker, and a transparency seek bar. Preset taps come back through onColorSelected.
 * Picker choices arrive through ColorSelectListener in mode 0, which also repaints colorPicker.
 * Seek bar moves write the alpha to the activity. Each of these paths goes through editor, cast to
 * EditPhotoActivity, and does nothing while editor is null.
 */
package editor.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.misalia.ai.photoeaser.R;

import adapter.ColorAdapter;
import callbacks.TextColorListener;

public class TextColorFragment extends Fragment implements ColorAdapter.OnColorSelectedListener {

   /**
    * Read by the mode-0 branch of CancelClickListener.
    */
   public static final int PICKER_ID = 0;

   public TextColorListener editor;
   /**
    * Assigned in onCreateView; ColorSelectListener fills it with the picked color and gives it the
    * checked stroke.
    */
   public RoundFrameLayout colorPicker;


   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
      final View view = inflater.inflate(R.layout.fragment_text_color, container, false);
      final TextColorFragment fragment = this;
      SeekBar alphaBar = view.findViewById(R.id.sbTranparencyText);
      final RecyclerView recyclerView =
              view.findViewById(R.id.recycler_color_text);
      // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size, so
      // it can skip a full relayout.
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
      FragmentActivity hostActivity = getActivity();
      recyclerView.setAdapter(new ColorAdapter(hostActivity, fragment));
      colorPicker = view.findViewById(R.id.btn_picker_color_text);
      // Mode 0 makes the picker's select and cancel listeners take their text-color branches.
      colorPicker.setOnClickListener(new ColorPickerClickListener(0, fragment));
      // 0..255 matches an 8-bit alpha: 255 is opaque and 128 about half transparent.
      alphaBar.setMax(255);
      // Set before the listener is attached, so this initial value does not touch the activity.
      alphaBar.setProgress(255);
      alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public final void onProgressChanged(SeekBar seekBar, int progress,
                                             boolean fromUser) {
            TextColorListener callback = editor;
            if (callback != null) {
               EditPhotoActivity activity =
                       (EditPhotoActivity) callback;
               // The alpha is stored on the activity and also applied straight to the current text
               // view.
               activity.textAlpha = progress;
               TextView textView = activity.strokeTextView;
               // withAlpha keeps the RGB of every state color and replaces only the alpha, so
               // progress 0 hides the text without losing its color.
               textView.setTextColor(textView.getTextColors().withAlpha(progress));
            }
         }

         @Override
         public final void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public final void onStopTrackingTouch(SeekBar seekBar) {
         }
      });


      return view;
   }

   @Override
   public final void onColorSelected(int colorCode) {
      TextColorListener callback = editor;
      if (callback != null) {
         ((EditPhotoActivity) callback).applyTextColor(colorCode);
      }
   }
}
