/*
 * Implements OnFailureListener with no methods of its own, so it only carries the
 * MainRemoveBackground it was built with.
 */
package app.listeners;

import com.bc.removebackground.imgseg.MainRemoveBackground;

import tasks.OnFailureListener;

/**
 * Failure listener of the segmentation: keeps the activity and adds no behaviour of its own.
 */
public final class SegmentationFailureListener implements OnFailureListener {

    public final MainRemoveBackground activity;

    public SegmentationFailureListener(MainRemoveBackground activity) {
        this.activity = activity;
    }

}
