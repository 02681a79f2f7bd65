/*
 * Builds the highlight panel: a colour row, a transparency bar and a corner-radius bar, all acting
 * on the editor's rounded frame behind the text. The transparency bar keeps a two-digit hex alpha
 * in alphaHex. Each time that bar moves, the alpha is joined with the editor's current
 * selectedColor to repaint the frame. The radius bar converts its value from dp to pixels on the
 * frame's delegate. Every change is dropped while editor is null, so the editor has to be assigned
 * before the controls take effect.
 */
package app.textedit;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ColorAdapter;
import callbacks.HighlightSelectListener;
import views.RoundViewDelegate;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.misalia.ai.photoeaser.R;

import editor.panel.ColorPickerClickListener;

public class HighlightFragment extends Fragment implements ColorAdapter.OnColorSelectedListener {
    public static final int DEFAULT_VALUE;
    public RoundFrameLayout colorPickerButton;
    public HighlightSelectListener editor;
    /**
     * Two-digit hex alpha string; the transparency bar overwrites it on each change and copies it
     * to the editor's own alphaHex.
     */
    public String alphaHex = "28";

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_highlight, viewGroup, false);
        SeekBar transparencyBar = (SeekBar) inflate.findViewById(R.id.sbTranparencyHighlight);
        SeekBar radiusBar = (SeekBar) inflate.findViewById(R.id.sbRadius);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_color_highlight);
        recyclerView.setHasFixedSize(true);
        // Orientation 0 is horizontal, so the colours scroll in a single row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        recyclerView.setAdapter(new ColorAdapter(getActivity(), this));
        // The progress is set before the listener is attached, so this starting value never
        // reaches the editor; the range 0..255 covers one alpha byte.
        transparencyBar.setProgress(0);
        transparencyBar.setMax(255);
        transparencyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer.toHexString would give a single digit for values below 16, so these are
                // padded to two characters through the switch; e.g. progress 10 becomes "0A".
                if (progress < 16) {
                    HighlightFragment highlightFragment = HighlightFragment.this;
                    String alphaHex = null;
                    switch (progress) {
                        case 0:
                            alphaHex = "00";
                            break;
                        case 1:
                            alphaHex = "01";
                            break;
                        case 2:
                            alphaHex = "02";
                            break;
                        case 3:
                            alphaHex = "03";
                            break;
                        case 4:
                            alphaHex = "04";
                            break;
                        case 5:
                            alphaHex = "05";
                            break;
                        case 6:
                            alphaHex = "06";
                            break;
                        case 7:
                            alphaHex = "07";
                            break;
                        case 8:
                            alphaHex = "08";
                            break;
                        case 9:
                            alphaHex = "09";
                            break;
                        case 10:
                            alphaHex = "0A";
                            break;
                        case 11:
                            alphaHex = "0B";
                            break;
                        case 12:
                            alphaHex = "0C";
                            break;
                        case 13:
                            alphaHex = "0D";
                            break;
                        case 14:
                            alphaHex = "0E";
                            break;
                        case 15:
                            alphaHex = "0F";
                            break;
                    }
                    highlightFragment.alphaHex = alphaHex;
                } else {
                    // For 16..255 the hex string already has two digits, in lower case; e.g. 200
                    // gives "c8".
                    HighlightFragment.this.alphaHex = Integer.toHexString(progress);
                }
                HighlightSelectListener editor = HighlightFragment.this.editor;
                if (editor != null) {
                    String alphaHex = HighlightFragment.this.alphaHex;
                    EditPhotoActivity editPhotoActivity = (EditPhotoActivity) editor;
                    // Masking with 0xFFFFFF drops the stored colour's own alpha, and %06X keeps
                    // leading zeros, so pure blue stays "0000FF".
                    String format = String.format("%06X", new Object[]{Integer.valueOf(editPhotoActivity.selectedColor & 16777215)});
                    editPhotoActivity.alphaHex = alphaHex;
                    RoundViewDelegate delegate = editPhotoActivity.roundFrame.getDelegate();
                    // The string takes the form #AARRGGBB; e.g. alpha "c8" with red gives
                    // "#c8FF0000", and parseColor accepts either letter case.
                    delegate.setBackgroundColor(Color.parseColor("#" + editPhotoActivity.alphaHex + format));
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Corner radius ranges over 0..100 in dp.
        radiusBar.setMax(100);
        radiusBar.setProgress(0);
        radiusBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                HighlightSelectListener editor = HighlightFragment.this.editor;
                if (editor != null) {
                    RoundViewDelegate delegate = ((EditPhotoActivity) editor).roundFrame.getDelegate();
                    // The dp value is scaled by screen density and rounded to the nearest pixel;
                    // e.g. progress 10 at density 2.75 gives 27.5 + 0.5 = 28.
                    delegate.cornerRadius = (int) ((((float) progress) * delegate.context.getResources().getDisplayMetrics().density) + 0.5f);
                    // The radius is written as a plain field, so update is called afterwards to
                    // apply it.
                    delegate.update();
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.colorPickerButton = (RoundFrameLayout) inflate.findViewById(R.id.btn_picker_color_highlight);
        this.colorPickerButton.setOnClickListener(new ColorPickerClickListener(1, this));
        return inflate;
    }

    @Override
    public final void onColorSelected(int color) {
        HighlightSelectListener editor = this.editor;
        if (editor != null) {
            ((EditPhotoActivity) editor).setHighlightColor(color);
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
