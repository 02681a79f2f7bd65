package selectmedia.adapters;

import android.view.View;

import model.ImageItem;
import selection.MediaSelectListener;

/**
 * Captures the position and item at bind time and forwards them on click.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final ImageItem getItem;
    public final PhotoGridAdapter adapter;
    public final int position;

    public PhotoClickListener(PhotoGridAdapter photoGridAdapter, int i, ImageItem imageItem) {
        this.adapter = photoGridAdapter;
        this.position = i;
        this.getItem = imageItem;
    }

    @Override
    public final void onClick(View view) {
        PhotoGridAdapter photoGridAdapter = this.adapter;
        int i = this.position;
        ImageItem imageItem = this.getItem;
        // The listener is read at click time, so a change after binding applies. A null listener
        // ignores the tap.
        MediaSelectListener mediaSelectListener = photoGridAdapter.listener;
        if (mediaSelectListener != null) {
            mediaSelectListener.onMediaSelected(i, imageItem);
        }
    }
}
