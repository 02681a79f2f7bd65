/*
 * On every change, the three sliders rebuild one ColorMatrix from all their positions and set it
 * as a colour filter on the editor's source image. listener must be the host EditPhotoActivity;
 * until it is set, moving a slider changes nothing.
 */
package tunes;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.misalia.ai.photoeaser.R;

/**
 * The Tune tab's page: brightness, contrast and saturation of the editor's picture. Each slider
 * runs from 0 to 200 with the picture as it is at 100; the three go to the picture shown under the
 * items as one colour filter, which the save draws with it.
 */
public class TunesFragment extends Fragment {
    public TunesListener listener;
    public SeekBar brightness;
    public SeekBar contrast;
    public SeekBar saturation;

    public interface TunesListener {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_tunes, viewGroup, false);
        brightness = (SeekBar) inflate.findViewById(R.id.sbBrightness);
        contrast = (SeekBar) inflate.findViewById(R.id.sbContrast);
        saturation = (SeekBar) inflate.findViewById(R.id.sbSaturation);
        SeekBar.OnSeekBarChangeListener tune = new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                if (listener != null) {
                    ((EditPhotoActivity) listener).photoEditorView.getSource().setColorFilter(new ColorMatrixColorFilter(matrix()));
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The listener is attached last, so setting max and progress doesn't fire it and apply a
        // filter during setup.
        for (SeekBar seekBar : new SeekBar[]{brightness, contrast, saturation}) {
            seekBar.setMax(200);
            seekBar.setProgress(100);
            seekBar.setOnSeekBarChangeListener(tune);
        }
        return inflate;
    }

    /**
     * Saturation first, then contrast around the middle grey (128) and the brightness offset, which
     * adds up to 100 to each colour channel.
     */
    private ColorMatrix matrix() {
        // With all three sliders at 100 the matrix is the identity. With contrast at 150, scale is
        // 1.5 and the offset -64; brightness at 120 raises the offset to -44. A channel value of
        // 200 then maps to 256, which the filter clamps to 255.
        float scale = contrast.getProgress() / 100f;
        float offset = (1f - scale) * 128f + (brightness.getProgress() - 100);
        ColorMatrix matrix = new ColorMatrix();
        // postConcat runs the contrast matrix after this one, so saturation is applied first; a
        // saturation of 0 turns the picture grey.
        matrix.setSaturation(saturation.getProgress() / 100f);
        matrix.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
        return matrix;
    }
}
