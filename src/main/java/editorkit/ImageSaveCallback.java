/*
 * One-method callback; the implementer receives the finished Bitmap and decides how to store it.
 */
package editorkit;

import android.graphics.Bitmap;

/**
 * Receives the editor's picture to write it out (BitmapSaver).
 */
public interface ImageSaveCallback {
    void saveBitmap(Bitmap bitmap);
}
