/*
 * Builds a new ARGB_8888 bitmap the size of the source, draws the source into it through a colour
 * filter and sets the result on the ImageView.
 */
package imagetools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;

/**
 * Recolours an image item: every visible pixel of the source takes the colour, keeping its own
 * alpha, and the result is shown in the item's view.
 */
public final class ColorApplier {
    public static void apply(Bitmap source, ImageView imageView, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and takes its colour from the filter, so transparent
        // pixels stay transparent and a half-transparent pixel becomes the colour at half alpha.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0f, 0f, paint);
        imageView.setImageBitmap(result);
    }
}
