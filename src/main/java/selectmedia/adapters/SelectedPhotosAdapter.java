/*
 * Backs a RecyclerView of selected media, each item a square thumbnail with a video marker, an
 * optional duration label, a selected background and a close control. Item views are inflated with
 * a click listener that reports the tapped position to the PhotoItemCallback; binding then fills
 * each view from its item, and the close control gets a ClickDispatcher built with this adapter,
 * the holder and 1. The display mode decides whether thumbnails load from the item's uri or its
 * path.
 */
package selectmedia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.selectphotolib.model.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import callbacks.PhotoItemCallback;
import helpers.ViewInflater;
import model.ImageItem;
import ui.sticker.ClickDispatcher;

public final class SelectedPhotosAdapter extends RecyclerView.Adapter {
    public final ArrayList<ImageItem> items;
    public PhotoItemCallback listener;
    public final Context mContext;
    /**
     * Set to 2 by the constructor; only the value 1 switches loading to the uri.
     */
    public int mDisplayMode;

    public static final class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout closeContainer;
        public SquareImageView imgView;
        public RelativeLayout rootView;
        public ImageView videoIndicator;
        public TextView viewTimer;

        public SelectedPhotoViewHolder(View view) {
            super(view);
            this.imgView = view.findViewById(R.id.imgViewPhoto);
            this.closeContainer = view.findViewById(R.id.item_photo_close_container);
            this.rootView = view.findViewById(R.id.rootView);
            this.viewTimer = view.findViewById(R.id.viewTimemer);
            this.videoIndicator = view.findViewById(R.id.btn_video);
        }
    }

    public SelectedPhotosAdapter(ArrayList<ImageItem> items, androidx.appcompat.app.AppCompatActivity activity, PhotoItemCallback photoItemCallback) {
        this.items = items;
        this.mDisplayMode = 2;
        this.mContext = activity;
        this.listener = photoItemCallback;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // every item reports the same id
        this.items.get(position);
        // get(position) still throws for positions out of range, even though the item is unused.
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof SelectedPhotoViewHolder) {
            SelectedPhotoViewHolder selectedPhotoViewHolder = (SelectedPhotoViewHolder) viewHolder;
            ImageItem imageItem = this.items.get(position);
            // The video marker appears for each item that is not an image.
            if (imageItem.isImage) {
                selectedPhotoViewHolder.videoIndicator.setVisibility(View.GONE);
            } else {
                selectedPhotoViewHolder.videoIndicator.setVisibility(View.VISIBLE);
            }
            if (imageItem.showDuration) {
                selectedPhotoViewHolder.viewTimer.setVisibility(View.VISIBLE);
            } else {
                selectedPhotoViewHolder.viewTimer.setVisibility(View.GONE);
            }
            // Integer division truncates milliseconds to whole seconds, so a duration of 2500
            // shows as 2s.
            selectedPhotoViewHolder.viewTimer.setText((this.items.get(position).duration / 1000) + "s");
            if (this.items.get(position).selected) {
                selectedPhotoViewHolder.rootView.setBackgroundResource(R.drawable.select_media_view_selected);
            } else {
                // Transparent clears the selected background.
                selectedPhotoViewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (this.mDisplayMode == 1) {
                Glide.with(this.mContext).asDrawable().load(this.items.get(position).uri).apply(new RequestOptions()).dontAnimate().into(selectedPhotoViewHolder.imgView);
            } else {
                Glide.with(this.mContext).load(this.items.get(position).path).apply(new RequestOptions()).dontAnimate().into(selectedPhotoViewHolder.imgView);
            }
            // Non-removable items hide the close control, but its click listener is still attached
            // below.
            if (this.items.get(position).nonRemovable) {
                selectedPhotoViewHolder.closeContainer.setVisibility(View.GONE);
            } else {
                selectedPhotoViewHolder.closeContainer.setVisibility(View.VISIBLE);
            }
            selectedPhotoViewHolder.closeContainer.setOnClickListener(new ClickDispatcher(this, selectedPhotoViewHolder, 1));
        }
    }

    /**
     * viewType is ignored, so every item uses one layout; the click listener is set once here and
     * stays correct across later binds because the position is read at tap time.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.select_media_item_photo_selected, parent, false);
        SelectedPhotoViewHolder selectedPhotoViewHolder = new SelectedPhotoViewHolder(itemView);
        itemView.setOnClickListener(new SelectedItemClickListener(this, selectedPhotoViewHolder));
        return selectedPhotoViewHolder;
    }
}
