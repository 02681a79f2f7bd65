package app.ui;

import android.graphics.Bitmap;

import com.bc.removebackground.photolab.activity.WingsActivity;

import app.mask.SegmentationCallback;
import utils.BitmapUtils;

/**
 * Receives the mask result and replaces the activity's eraserBitmap with it, resized to the bitmap
 * that overlayOnBackground returned. The view work is then handed to the UI thread.
 */
public final class WingsBitmapCallback implements SegmentationCallback {
    public final WingsActivity activity;

    public WingsBitmapCallback(WingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentationResult(Bitmap bitmap) {
        int w = activity.processedBitmap.getWidth();
        int h = activity.processedBitmap.getHeight();
        int size = w * h;
        int[] pixels = new int[size];
        activity.processedBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] subjectMask = new int[size];
        // ARGB_8888 bitmap the same size as processedBitmap, filled row by row from subjectMask.
        Bitmap humanMask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        humanMask.setPixels(subjectMask, 0, w, 0, 0, w, h);
        activity.eraserBitmap = BitmapUtils.overlayOnBackground(activity.processedBitmap, humanMask);
        // The target size is read from the overlayOnBackground result, so the final bitmap matches it
        // exactly. Filtering is off.
        // A null result (nothing segmented) keeps the overlayOnBackground bitmap, which holds no subject.
        if (bitmap != null) {
            activity.eraserBitmap = Bitmap.createScaledBitmap(bitmap, activity.eraserBitmap.getWidth(), activity.eraserBitmap.getHeight(), false);
        }
        // The toast and the ImageView update must run on the UI thread, so they are posted there
        // instead of running here.
        activity.runOnUiThread(new WingsHumanCheckTask(this));
    }
}
