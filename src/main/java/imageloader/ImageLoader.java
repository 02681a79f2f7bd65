/*
 * Calls the callback at once, on the caller's thread, with the bitmap it was given. No decoding or
 * caching happens here.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Hands a decoded bitmap to the screen that asked for it.
 */
public final class ImageLoader {
    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);
    }

    public static void load(Context context, ImageLoadCallback callback, Bitmap bitmap) {
        callback.onLoaded(bitmap);
    }
}
