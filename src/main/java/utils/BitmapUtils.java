/*
 * Stateless helpers that work on whole bitmaps; the sizes passed to the scaling helpers are in
 * pixels.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers of the app: sizes in dp, decoding, scaling and combining bitmaps.
 */
public final class BitmapUtils {

    public static int dpToPx(Context context, float dp) {
        // The result is truncated: 3 dp at density 1.5 is 4.5 pixels, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decodes the resource and stretches it to exactly width by height.
     */
    public static Bitmap decodeScaledResource(Context context, int resId, int width, int height) {
        return Bitmap.createScaledBitmap(decodeResource(context, resId), width, height, true);
    }

    /**
     * Stretches the bitmap to exactly width by height.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to the largest size that fits width by height.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio decides the size: 4000x3000 fitted into 1080x1080 gives a ratio of
        // 0.27, so 1080x810. Smaller inputs are enlarged the same way.
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Each side is at least 1 pixel, since a zero dimension would make createScaledBitmap
        // throw.
        int newWidth = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int newHeight = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Lays the overlay over the background, stretched to the overlay's size, keeping the
     * background's pixels only where the overlay is opaque: what was cleared in the overlay stays
     * transparent.
     */
    public static Bitmap overlayOnBackground(Bitmap background, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // A null source rect draws the whole background, stretched into the overlay's bounds.
        canvas.drawBitmap(background, null, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), paint);
        // DST_IN multiplies what is already drawn by the overlay's alpha, so the overlay's colours
        // never show, only its transparency.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(overlay, 0, 0, paint);
        return result;
    }

    /**
     * Decodes an image from the app's assets; null when it is missing or can't be decoded.
     */
    public static Bitmap loadFromAssets(Context context, String path) {
        // try-with-resources closes the asset stream whether decoding succeeds or fails;
        // decodeStream itself returns null for undecodable data.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Crops the fully transparent border off the bitmap; a bitmap with no visible pixel is returned
     * unchanged.
     */
    public static Bitmap cropTransparentBorder(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Reads all pixels at once as width times height ints, so a large bitmap needs that much
        // extra memory.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bounds start inverted so that the first visible pixel sets all four; right staying
        // at -1 means no visible pixel was found.
        int left = width, top = height, right = -1, bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The unsigned shift leaves only the alpha byte; any nonzero alpha counts as
                // visible.
                if ((pixels[y * width + x] >>> 24) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    if (y > bottom) bottom = y;
                }
            }
        }
        if (right < 0) {
            return bitmap;
        }
        // Visible pixels spanning x 10..19 and y 5..9 give a 10 by 5 crop starting at (10, 5).
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }
}
