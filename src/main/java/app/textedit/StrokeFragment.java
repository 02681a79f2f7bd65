/*
 * Builds the stroke panel: a horizontal colour row, a width bar, and a picker button handled by
 * ElementClickListener. Row colours and bar moves go straight to the editor's strokeTextView.
 * Nothing happens until editor is set.
 */
package app.textedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ColorAdapter;
import callbacks.StrokeSelectListener;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.RoundFrameLayout;
import com.misalia.ai.photoeaser.R;

import editor.panel.ElementClickListener;

public class StrokeFragment extends Fragment implements ColorAdapter.OnColorSelectedListener {
    public RoundFrameLayout colorPickerButton;
    public StrokeSelectListener editor;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_stroke, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_color_stroke);
        SeekBar widthBar = (SeekBar) inflate.findViewById(R.id.sb_stroke_width);
        this.colorPickerButton = (RoundFrameLayout) inflate.findViewById(R.id.btn_picker_color_stroke);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        recyclerView.setAdapter(new ColorAdapter(getActivity(), this));
        // The button is kept in a field because StrokeColorListener later repaints it with the
        // chosen colour.
        this.colorPickerButton.setOnClickListener(new ElementClickListener(this, 1));
        widthBar.setMax(200);
        // The progress is set before the listener is attached, so this starting value is not sent
        // to the editor.
        widthBar.setProgress(0);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StrokeSelectListener editor = StrokeFragment.this.editor;
                // Integer division maps 0..200 to widths 0..20 in steps of ten; e.g. 0..9 give 0
                // and 155 gives 15.
                if (editor != null) {
                    ((EditPhotoActivity) editor).strokeTextView.setStrokeWidth(progress / 10);
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return inflate;
    }

    @Override
    public final void onColorSelected(int color) {
        // A colour tapped in the row only changes the text outline; unlike StrokeColorListener, it
        // leaves the picker button as it is.
        StrokeSelectListener editor = this.editor;
        if (editor != null) {
            ((EditPhotoActivity) editor).strokeTextView.setStrokeColor(color);
        }
    }
}
