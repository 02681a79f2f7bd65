/*
 * Handles a finished image segmentation for the background-removal screen. It hides the loading
 * view, then either shows the foreground and starts the activity's ForegroundTask or reports an
 * error through showError.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.bc.removebackground.imgseg.MainRemoveBackground;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import tasks.OnSuccessListener;

public final class SegmentationResultCallback implements OnSuccessListener<MLImageSegmentation> {
    public final MainRemoveBackground activity;

    public SegmentationResultCallback(MainRemoveBackground activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(MLImageSegmentation imageSegmentationResult) {
        this.activity.loadingView.setVisibility(View.GONE);
        // The checks run in order: a null result, then a missing source bitmap, then a null
        // foreground. Each stops with its own message, and the loading view stays hidden in every
        // case.
        if (imageSegmentationResult != null) {
            if (this.activity.sourceBitmap == null) {
                this.activity.showError("bitmap is null.");
                return;
            }
            Bitmap imageForeground = imageSegmentationResult.getForeground();
            if (imageForeground != null) {
                this.activity.foregroundBitmap = imageForeground;
                this.activity.imageView.setImageBitmap(imageForeground);
                this.activity.new ForegroundTask().execute(new String[0]);
                return;
            }
            this.activity.showError("bitmapFore is null.");
            return;
        }
        this.activity.showError("imageSegmentationResult is null.");
    }
}
