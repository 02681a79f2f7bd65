/*
 * Switches the photo viewer between full-screen and normal display by calling the static
 * ViewPhotoActivity.setFullScreen with the opposite of its current state.
 */
package app.selectphoto.listeners;

import android.view.View;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

public final class ToggleListener implements View.OnClickListener {

    public final ViewPhotoActivity activity;

    public ToggleListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Chooses the new full-screen state from the activity's current fullScreen flag, inverting
     * it.
     */
    @Override
    public void onClick(View view) {
        if (this.activity.fullScreen) {
            ViewPhotoActivity.setFullScreen(this.activity, false);
        } else {
            ViewPhotoActivity.setFullScreen(this.activity, true);
        }
    }
}
