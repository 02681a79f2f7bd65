/*
 * A runnable that puts an editor item's handles out of sight. GONE also takes them out of layout,
 * and resource 0 removes the border's background.
 */
package drawing;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Hides an item's close, align and zoom handles and its border.
 */
public final class HideTask implements Runnable {
    public final View closeView;
    public final View alignView;
    public final View zoomView;
    public final FrameLayout frameBorder;

    public HideTask(View closeView, View alignView, View zoomView, FrameLayout frameBorder) {
        this.closeView = closeView;
        this.alignView = alignView;
        this.zoomView = zoomView;
        this.frameBorder = frameBorder;
    }

    @Override
    public final void run() {
        closeView.setVisibility(View.GONE);
        alignView.setVisibility(View.GONE);
        zoomView.setVisibility(View.GONE);
        frameBorder.setBackgroundResource(0);
    }
}
