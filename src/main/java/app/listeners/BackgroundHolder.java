package app.listeners;

import com.bc.removebackground.imgseg.MainRemoveBackground;

import tasks.BackgroundCallback;

/**
 * Keeps the activity for BackgroundCallback and adds no behaviour of its own.
 */
public final class BackgroundHolder implements BackgroundCallback {

    public final MainRemoveBackground activity;

    public BackgroundHolder(MainRemoveBackground activity) {
        this.activity = activity;
    }

}
