/*
 * Prepares the image for the erase screen, then dismisses the progress dialog. If there is no
 * sourceBitmap, or any exception or OutOfMemoryError occurs, it sets isImporting. Otherwise it
 * keeps a mutable copy as originalBitmap and records the unpadded size in the static imageWidth
 * and imageHeight. It then pads sourceBitmap with a 42 dp transparent border and rescales it to
 * the screen area when needed.
 */
package app.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bc.removebackground.photolab.activity.StickerEraseActivity;

import utils.BitmapUtils;

public final class StickerEraseLoader implements Runnable {
    public final StickerEraseActivity activity;
    public final ProgressDialog dialog;

    public StickerEraseLoader(StickerEraseActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (StickerEraseActivity.sourceBitmap == null) {
                activity.isImporting = true;
            } else {
                activity.originalBitmap = StickerEraseActivity.sourceBitmap.copy(StickerEraseActivity.sourceBitmap.getConfig(), true);
                int padding = BitmapUtils.dpToPx(activity, 42.0f);
                // The size is recorded before padding, since the dismiss listener adds the padding
                // back when it builds its own bitmaps.
                StickerEraseActivity.imageWidth = StickerEraseActivity.sourceBitmap.getWidth();
                StickerEraseActivity.imageHeight = StickerEraseActivity.sourceBitmap.getHeight();
                Bitmap bitmap = Bitmap.createBitmap(StickerEraseActivity.sourceBitmap.getWidth() + padding + padding, StickerEraseActivity.sourceBitmap.getHeight() + padding + padding, StickerEraseActivity.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(0);
                canvas.drawBitmap(StickerEraseActivity.sourceBitmap, padding, padding, null);
                StickerEraseActivity.sourceBitmap = bitmap;
                // && binds tighter than ||, so scaling happens when either side exceeds the area
                // or when both sides are smaller. With a 1080x1500 area, 1200x800 and 600x700 are
                // scaled, but 1080x900 is kept.
                if (StickerEraseActivity.sourceBitmap.getWidth() > activity.screenWidth || StickerEraseActivity.sourceBitmap.getHeight() > activity.canvasHeight || StickerEraseActivity.sourceBitmap.getWidth() < activity.screenWidth && StickerEraseActivity.sourceBitmap.getHeight() < activity.canvasHeight) {
                    StickerEraseActivity.sourceBitmap = BitmapUtils.scaleBitmap(StickerEraseActivity.sourceBitmap, activity.screenWidth, activity.canvasHeight);
                }
            }
            // The sleep can throw InterruptedException, which the generic catch below also
            // handles.
            Thread.sleep(1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.isImporting = true;
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            activity.isImporting = true;
            dialog.dismiss();
        }
        // This dismiss runs on every path, so the dialog closes even after an error.
        dialog.dismiss();
    }
}
