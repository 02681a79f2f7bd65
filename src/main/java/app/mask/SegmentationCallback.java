/*
 * A single-method callback, so a lambda can take the result; receivers must handle null.
 */
package app.mask;

import android.graphics.Bitmap;

/**
 * Receives SegmentationTask's cut-out on the UI thread. The bitmap is null when no original was
 * stored or no mask was made.
 */
public interface SegmentationCallback {
    void onSegmentationResult(Bitmap bitmap);
}
