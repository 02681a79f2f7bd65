/*
 * Forwards a tap on a photo grid cell to the adapter's selection listener, with the position and
 * item captured when the cell was bound.
 */
package selectmedia.adapters;

import android.view.View;

import model.ImageItem;
import selection.MediaSelectListener;

public final class PhotoClickListener implements View.OnClickListener {
    public final ImageItem item;
    public final PhotoGridAdapter adapter;
    public final int position;

    public PhotoClickListener(PhotoGridAdapter adapter, int position, ImageItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives taps; while
        // it is null taps are ignored.
        MediaSelectListener mediaSelectListener = this.adapter.listener;
        if (mediaSelectListener != null) {
            mediaSelectListener.onMediaSelected(this.position, this.item);
        }
    }
}
