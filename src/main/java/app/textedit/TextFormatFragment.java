/*
 * Builds the text-format panel and forwards its controls to the editor. Alignment buttons go
 * through onClick, the bold, italic and all-caps toggles through their own check listeners, and
 * two bars set text size and frame padding. The toggle listeners read boldButton and italicButton
 * back from this fragment, so those fields must be assigned before the listeners are attached, as
 * done here. Every control is ignored while editor is null.
 */
package app.textedit;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import callbacks.TextFormatListener;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bc.removebackground.photoeditor.view.ToggleImageButton;
import com.misalia.ai.photoeaser.R;

public class TextFormatFragment extends Fragment implements View.OnClickListener {
    public ImageView alignCenterButton;
    public ToggleImageButton allCapsButton;
    public ToggleImageButton boldButton;
    public ImageView alignLeftButton;
    public TextFormatListener editor;
    public ImageView alignRightButton;
    public SeekBar paddingBar;
    public SeekBar textSizeBar;
    public ToggleImageButton italicButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_text_format, viewGroup, false);
        this.alignLeftButton = (ImageView) inflate.findViewById(R.id.btn_align_left);
        this.alignCenterButton = (ImageView) inflate.findViewById(R.id.btn_align_center);
        this.alignRightButton = (ImageView) inflate.findViewById(R.id.btn_align_right);
        // All three alignment buttons share this fragment's onClick, which tells them apart by
        // view id.
        this.alignLeftButton.setOnClickListener(this);
        this.alignRightButton.setOnClickListener(this);
        this.alignCenterButton.setOnClickListener(this);
        this.boldButton = (ToggleImageButton) inflate.findViewById(R.id.btn_bold);
        this.italicButton = (ToggleImageButton) inflate.findViewById(R.id.btn_italic);
        this.allCapsButton = (ToggleImageButton) inflate.findViewById(R.id.btn_all_caps);
        this.textSizeBar = (SeekBar) inflate.findViewById(R.id.seebar_text_size);
        // Text size ranges over 0..60; TextView.setTextSize(float) treats the value as scaled
        // pixels (sp).
        this.textSizeBar.setMax(60);
        // The starting progress is set before the listener is attached, so it is not pushed to the
        // editor when the panel opens.
        this.textSizeBar.setProgress(15);
        this.textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextFormatListener editor = TextFormatFragment.this.editor;
                if (editor != null) {
                    ((EditPhotoActivity) editor).strokeTextView.setTextSize((float) progress);
                    Log.d("TEXTTTTT", "onTextSize " + progress);
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.paddingBar = (SeekBar) inflate.findViewById(R.id.sbPadding);
        // Padding ranges over 0..100 pixels, applied equally to all four sides of the editor's
        // rounded frame; e.g. progress 5 gives 5 px on each side.
        this.paddingBar.setMax(100);
        this.paddingBar.setProgress(5);
        this.paddingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TextFormatListener editor = TextFormatFragment.this.editor;
                if (editor != null) {
                    ((EditPhotoActivity) editor).roundFrame.setPadding(progress, progress, progress, progress);
                }
            }

            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // These are attached last, after both toggle fields are assigned, because the bold and
        // italic listeners each read the other's button.
        this.boldButton.setOnCheckedChangeListener(new BoldCheckListener(this));
        this.italicButton.setOnCheckedChangeListener(new ItalicCheckListener(this));
        this.allCapsButton.setOnCheckedChangeListener(new AllCapsCheckListener(this));
        return inflate;
    }

    /**
     * Each branch returns right after its call, so exactly one alignment code is sent per click.
     */
    public void onClick(View view) {
        if (this.editor != null) {
            // Alignment codes are left 1, centre 2 and right 3; any other id is ignored.
            int id = view.getId();
            if (id != R.id.btn_align_center) {
                if (id != R.id.btn_align_left) {
                    if (id == R.id.btn_align_right) {
                        ((EditPhotoActivity) this.editor).setTextAlignment(3);
                        return;
                    }
                    return;
                }
                ((EditPhotoActivity) this.editor).setTextAlignment(1);
                return;
            }
            ((EditPhotoActivity) this.editor).setTextAlignment(2);
        }
    }
}
