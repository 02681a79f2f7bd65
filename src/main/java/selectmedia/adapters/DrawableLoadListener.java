package selectmedia.adapters;

import android.graphics.drawable.Drawable;

import requests.LoadListener;

/**
 * Ignores both the success and the failure of image loads.
 */
public final class DrawableLoadListener implements LoadListener<Drawable> {
    @Override
    public final void onReady(Object obj) {
        Drawable drawable = (Drawable) obj;
    }

    @Override
    public final void onFailed() {
    }
}
