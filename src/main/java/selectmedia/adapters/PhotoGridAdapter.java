/*
 * Shows media items as square cells in a grid sized to a third of the screen width, with an
 * overlay shown on selected items. Cells are recycled through a view holder kept in the cell's
 * tag, thumbnails load through Glide with a passive request listener, and each bind attaches a
 * PhotoClickListener that reports the tap to the adapter's listener.
 */
package selectmedia.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import model.ImageItem;
import selection.MediaSelectListener;

public final class PhotoGridAdapter extends ArrayAdapter<ImageItem> {
    public int itemSize = 0;
    /**
     * Must be an Activity, because the constructor and getView cast it.
     */
    public Context context;
    public int layoutRes = R.layout.select_media_item_photo;
    public MediaSelectListener listener;
    public ArrayList<ImageItem> mediaList;

    public static final class PhotoItemViewHolder {
        public ImageView imageView;
        public ImageView selectedView;
    }

    public PhotoGridAdapter(Context context, ArrayList<ImageItem> mediaList) {
        super(context, R.layout.select_media_item_photo, mediaList);
        this.context = context;
        this.mediaList = mediaList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Three cells fill a row, so a 1080-pixel-wide screen gives 360-pixel cells.
        this.itemSize = displayMetrics.widthPixels / 3;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemViewHolder photoItemViewHolder;
        View cellView;
        if (convertView == null) {
            cellView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, parent, false);
            photoItemViewHolder = new PhotoItemViewHolder();
            photoItemViewHolder.imageView = cellView.findViewById(R.id.imageItem);
            photoItemViewHolder.selectedView = cellView.findViewById(R.id.viewSelected);
            // The overlay is given the same size as the image; both sizes are set only on first
            // inflation.
            cellView.findViewById(R.id.layoutRoot).getLayoutParams().height = this.itemSize;
            photoItemViewHolder.imageView.getLayoutParams().width = this.itemSize;
            photoItemViewHolder.imageView.getLayoutParams().height = this.itemSize;
            photoItemViewHolder.selectedView.getLayoutParams().width = this.itemSize;
            photoItemViewHolder.selectedView.getLayoutParams().height = this.itemSize;
            cellView.setTag(photoItemViewHolder);
        } else {
            cellView = convertView;
            photoItemViewHolder = (PhotoItemViewHolder) convertView.getTag();
        }
        ImageItem imageItem = this.mediaList.get(position);
        // Both branches set visibility, because a recycled view may still show the previous item's
        // state.
        if (imageItem.selected) {
            photoItemViewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            photoItemViewHolder.selectedView.setVisibility(View.GONE);
        }
        Glide.with(this.context).asDrawable().load(imageItem.uri).listener(new DrawableLoadListener()).centerCrop().into(photoItemViewHolder.imageView);
        // A fresh listener on every bind keeps the reported position and item in step with what a
        // recycled cell now shows.
        cellView.setOnClickListener(new PhotoClickListener(this, position, imageItem));
        return cellView;
    }
}
