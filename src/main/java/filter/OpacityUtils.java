/*
 * Draws the bitmap once with a paint alpha onto a new transparent ARGB_8888 bitmap, returning a
 * faded copy and leaving the source unchanged.
 */
package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class OpacityUtils {
    /**
     * A copy of bitmap drawn at level percent opacity (1 to 100).
     */
    public static Bitmap apply(Bitmap bitmap, int level) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Converts percent to alpha with integer division, so level 50 gives 127, and anything
        // over 100 is capped at 255.
        paint.setAlpha(Math.min(255, level * 255 / 100));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
