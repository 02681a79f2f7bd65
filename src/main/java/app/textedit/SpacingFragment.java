/*
 * Drives two spacing controls on the editor's strokeTextView: a letter-spacing bar and a
 * line-height bar. Each bar converts its progress into the unit the TextView setter expects and
 * applies it at once. Changes are ignored while no editor is set.
 */
package app.textedit;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callbacks.SpacingSelectListener;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

public class SpacingFragment extends Fragment {
    public SpacingSelectListener editor;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_spacing, viewGroup, false);
        SeekBar letterSpacingBar = (SeekBar) inflate.findViewById(R.id.sbLetterSpacing);
        SeekBar lineHeightBar = (SeekBar) inflate.findViewById(R.id.sbLineHeight);
        // Letter spacing progress ranges over 0..90.
        letterSpacingBar.setMax(90);
        letterSpacingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpacingSelectListener editor = SpacingFragment.this.editor;
                if (editor != null) {
                    // Progress is halved and then divided by ten, so letter spacing is progress/20
                    // em; e.g. 90 gives 4.5 and 1 gives 0.05.
                    float f = ((float) progress) * 0.5f;
                    ((EditPhotoActivity) editor).strokeTextView.setLetterSpacing(f / 10.0f);
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Line-height target ranges over 0..250 in dp.
        lineHeightBar.setMax(250);
        lineHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SpacingSelectListener editor = SpacingFragment.this.editor;
                if (editor != null) {
                    EditPhotoActivity editPhotoActivity = (EditPhotoActivity) editor;
                    float f = (float) progress;
                    // densityDpi/160 converts dp to pixels, and subtracting the font's natural
                    // line spacing leaves only the extra amount to add. For example, progress 100
                    // at 320 dpi gives 200 px; with a 50 px font line the extra is 150. Targets
                    // below the font's own spacing give a negative value, which pulls lines
                    // closer.
                    int paddingTop = ((int) ((editPhotoActivity.getResources().getDisplayMetrics().densityDpi / 160.0f) * f)) - editPhotoActivity.strokeTextView.getPaint().getFontMetricsInt((Paint.FontMetricsInt) null);
                    TextView textView = editPhotoActivity.strokeTextView;
                    // Multiplier 1 keeps the font's own spacing, so the total line height works
                    // out to the target.
                    textView.setLineSpacing((float) paddingTop, 1.0f);
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return inflate;
    }
}
