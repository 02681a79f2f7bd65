/*
 * Holds only the nested Callback interface and no loading code.
 */
package bitmaploader;

import android.graphics.Bitmap;

public final class BitmapLoader {
    /**
     * Receives the bitmap that the crop step produced.
     */
    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
