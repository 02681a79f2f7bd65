package editphoto.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

public final class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditPhotoActivity activity;

    public RotationSeekListener(EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditPhotoActivity editPhotoActivity = this.activity;
        View view = editPhotoActivity.selectedItemView;
        // Progress is used directly as degrees, so 90 turns the selected item a quarter turn. A null
        // view ignores changes.
        if (view != null) {
            view.setRotation(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
