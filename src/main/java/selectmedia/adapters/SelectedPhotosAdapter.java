package selectmedia.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.selectphotolib.model.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import callbacks.PhotoItemCallback;
import helpers.ViewInflater;
import model.ImageItem;
import ui.sticker.ClickDispatcher;

/**
 * RecyclerView adapter for selected media. mDisplayMode 1 loads thumbnails by uri, and any other
 * mode loads by path.
 */
public final class SelectedPhotosAdapter extends RecyclerView.Adapter {
    public final ArrayList<ImageItem> arrayList;
    public PhotoItemCallback listener;
    public final Context mContext;
    public int mDisplayMode;

    public static final class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout closeContainer;
        public SquareImageView imgView;
        public RelativeLayout rootView;
        public ImageView videoIndicator;
        public TextView viewTimer;

        public SelectedPhotoViewHolder(View view) {
            super(view);
            this.imgView = (SquareImageView) view.findViewById(R.id.imgViewPhoto);
            this.closeContainer = (FrameLayout) view.findViewById(R.id.item_photo_close_container);
            this.rootView = (RelativeLayout) view.findViewById(R.id.rootView);
            this.viewTimer = (TextView) view.findViewById(R.id.viewTimemer);
            this.videoIndicator = (ImageView) view.findViewById(R.id.btn_video);
        }
    }

    public SelectedPhotosAdapter(ArrayList<ImageItem> arrayList2, androidx.appcompat.app.AppCompatActivity c_2, PhotoItemCallback photoItemCallback) {
        this.arrayList = arrayList2;
        // The default mode 2 loads by path.
        this.mDisplayMode = 2;
        this.mContext = c_2;
        this.listener = photoItemCallback;
    }

    @Override
    public final int getItemCount() {
        return this.arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        // every item reports the same id
        this.arrayList.get(i);
        // get(i) still throws for positions out of range, even though the item is unused.
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders of other types are left untouched.
        if (viewHolder instanceof SelectedPhotoViewHolder) {
            SelectedPhotoViewHolder selectedPhotoViewHolder = (SelectedPhotoViewHolder) viewHolder;
            ImageItem imageItem = this.arrayList.get(i);
            // Each visibility is set both ways because holders are recycled across items.
            if (imageItem.isImage) {
                selectedPhotoViewHolder.videoIndicator.setVisibility(8);
            } else {
                selectedPhotoViewHolder.videoIndicator.setVisibility(0);
            }
            if (imageItem.showDuration) {
                selectedPhotoViewHolder.viewTimer.setVisibility(0);
            } else {
                selectedPhotoViewHolder.viewTimer.setVisibility(8);
            }
            // Integer division by 1000. A duration of 2500 shows "2s", and anything under 1000
            // shows "0s".
            selectedPhotoViewHolder.viewTimer.setText((this.arrayList.get(i).duration / 1000) + "s");
            if (this.arrayList.get(i).selected) {
                selectedPhotoViewHolder.rootView.setBackgroundResource(R.drawable.select_media_view_selected);
            } else {
                // Color 0 is transparent, which clears the selected background.
                selectedPhotoViewHolder.rootView.setBackgroundColor(0);
            }
            if (this.mDisplayMode == 1) {
                RequestManager requestManager = Glide.with(this.mContext);
                Uri uri = this.arrayList.get(i).uri;
                requestManager.asDrawable().load(uri).apply(new RequestOptions()).dontAnimate().into(selectedPhotoViewHolder.imgView);
            } else {
                Glide.with(this.mContext).load(this.arrayList.get(i).path).apply(new RequestOptions()).dontAnimate().into(selectedPhotoViewHolder.imgView);
            }
            // Only non-removable items hide the close button.
            if (this.arrayList.get(i).nonRemovable) {
                selectedPhotoViewHolder.closeContainer.setVisibility(8);
            } else {
                selectedPhotoViewHolder.closeContainer.setVisibility(0);
            }
            // The close listener is replaced on each bind to refer to this holder.
            selectedPhotoViewHolder.closeContainer.setOnClickListener(new ClickDispatcher(this, selectedPhotoViewHolder, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // The item click listener is attached once per holder here, not on every bind.
        View itemView = ViewInflater.inflate(recyclerView, R.layout.select_media_item_photo_selected, recyclerView, false);
        SelectedPhotoViewHolder selectedPhotoViewHolder = new SelectedPhotoViewHolder(itemView);
        itemView.setOnClickListener(new SelectedItemClickListener(this, selectedPhotoViewHolder));
        return selectedPhotoViewHolder;
    }
}
