/*
 * Maps the seek bar's progress straight onto the selected image's alpha.
 */
package editphoto.listeners;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

public final class ImageAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditPhotoActivity activity;

    public ImageAlphaSeekListener(EditPhotoActivity editPhotoActivity) {
        this.activity = editPhotoActivity;
    }

    /**
     * fromUser is not checked, so progress set from code changes the alpha too.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditPhotoActivity editPhotoActivity = this.activity;
        ImageView imageView = editPhotoActivity.selectedImageView;
        // setImageAlpha takes 0 to 255, so the seek bar's range bounds the alpha. A missing
        // selected image ignores changes.
        if (imageView != null) {
            imageView.setImageAlpha(progress);
        }
    }

    /**
     * Touch start and stop are ignored; only progress updates matter.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
