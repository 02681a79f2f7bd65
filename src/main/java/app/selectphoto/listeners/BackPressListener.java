/*
 * Forwards any click to the photo viewer activity's onBackPressed, so the tapped view acts like
 * the system back key.
 */
package app.selectphoto.listeners;

import android.view.View;

import com.bc.removebackground.selectphotolib.ViewPhotoActivity;

public final class BackPressListener implements View.OnClickListener {
    public final ViewPhotoActivity activity;

    public BackPressListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
