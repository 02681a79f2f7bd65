/*
 * Runnable that shows or hides the task's progress bar, chosen by the visible flag; the task posts
 * it to the UI thread before and after segmentation.
 */
package app.mask;

import android.widget.ProgressBar;

public final class ProgressVisibilityRunnable implements Runnable {
    public final SegmentationTask task;
    public final boolean visible;

    public ProgressVisibilityRunnable(SegmentationTask task, boolean visible) {
        this.task = task;
        this.visible = visible;
    }

    @Override
    public final void run() {
        if (visible) {
            task.progressBar.setVisibility(ProgressBar.VISIBLE);
        } else {
            task.progressBar.setVisibility(ProgressBar.GONE);
        }
    }
}
