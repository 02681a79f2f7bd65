/*
 * Builds the activity's result bitmap when apply is clicked, then starts the activity's
 * ResultTask. When isScaled is set, the edited bitmap's alpha is stretched into a mask the size of
 * the original, and that mask is cut out of the original bitmap, so the result keeps the
 * original's resolution. Otherwise the edited bitmap is copied. resultBitmap is assigned before
 * the task starts.
 */
package eraser.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;

import com.bc.removebackground.imageeraser.MainEraserPhotoActivity;

/**
 * Builds the result bitmap from the edited image when the apply button is clicked.
 *
 */
public final class ApplyEraseListener implements View.OnClickListener {

    public final MainEraserPhotoActivity activity;

    public ApplyEraseListener(final MainEraserPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Listening for the clicks of the apply button.
     */
    @Override
    public void onClick(View view) {

        // Build the result at the original's size, using the edited image as a mask.
        if (activity.isScaled) {
            Bitmap largeMask = Bitmap.createBitmap(
                    activity.originalBitmap.getWidth(),
                    activity.originalBitmap.getHeight(),
                    activity.originalBitmap.getConfig());

            //init a canvas from a large mask
            Canvas maskCanvas = new Canvas(largeMask);

            Paint paint = new Paint();
            // Only the alpha of 255 matters here: the DST_OUT draws below use the source's alpha,
            // so this fill starts the mask fully opaque.
            paint.setColor(Color.argb(255, 255, 255, 255));
            Rect smallMaskRect = new Rect(0, 0, activity.editedBitmap.getWidth(), activity.editedBitmap.getHeight());
            Rect largeMaskRect = new Rect(0, 0, activity.originalBitmap.getWidth(), activity.originalBitmap.getHeight());
            maskCanvas.drawRect(largeMaskRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Stretches the edited bitmap over the whole mask and removes mask alpha wherever the
            // edited bitmap is opaque. An edited pixel with alpha 255 leaves mask alpha 0, an
            // erased pixel with alpha 0 leaves 255, and alpha 128 leaves about 127.
            maskCanvas.drawBitmap(activity.editedBitmap, smallMaskRect, largeMaskRect, paint);

            activity.resultBitmap = null;
            activity.resultBitmap = Bitmap.createBitmap(
                    activity.originalBitmap.getWidth(),
                    activity.originalBitmap.getHeight(),
                    activity.originalBitmap.getConfig());

            final Canvas resultCanvas = new Canvas(activity.resultBitmap);
            resultCanvas.drawBitmap(activity.originalBitmap, 0, 0, null);
            Paint erasePaint = new Paint();
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Removes the original's pixels wherever the mask is opaque, which is wherever the
            // edited bitmap was erased.
            resultCanvas.drawBitmap(largeMask, 0, 0, erasePaint);

            if (null != largeMask && !largeMask.isRecycled()) {

                largeMask.recycle();
            }
        } else {
            activity.resultBitmap = null;
            // A mutable copy, so later changes to editedBitmap do not reach the result.
            activity.resultBitmap = activity.editedBitmap.copy(activity.editedBitmap.getConfig(), true);
        }
        // Hand the result to the background task.
        activity.new ResultTask().execute();
    }


}
