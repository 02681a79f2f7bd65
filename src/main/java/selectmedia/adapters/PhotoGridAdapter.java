package selectmedia.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import model.ImageItem;
import selection.MediaSelectListener;

/**
 * Square photo cells, three per row. The context must be an Activity, or the casts throw.
 */
public final class PhotoGridAdapter extends ArrayAdapter<ImageItem> {
    public int itemSize = 0;
    public Context context;
    public int layoutRes = R.layout.select_media_item_photo;
    public MediaSelectListener listener;
    public ArrayList<ImageItem> mediaList;

    public static final class PhotoItemViewHolder {
        public ImageView imageView;
        public ImageView selectedView;
    }

    public PhotoGridAdapter(Context context2, ArrayList<ImageItem> arrayList) {
        super(context2, R.layout.select_media_item_photo, arrayList);
        this.context = context2;
        this.mediaList = arrayList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context2).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A 1080 px wide screen gives 360 px cells, via integer division.
        this.itemSize = displayMetrics.widthPixels / 3;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        PhotoItemViewHolder photoItemViewHolder;
        View view2;
        // Cell sizes are set once at inflation. Recycled views reuse the holder stored in the tag.
        if (view == null) {
            View inflate = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, viewGroup, false);
            view2 = inflate;
            photoItemViewHolder = new PhotoItemViewHolder();
            photoItemViewHolder.imageView = (ImageView) inflate.findViewById(R.id.imageItem);
            photoItemViewHolder.selectedView = (ImageView) inflate.findViewById(R.id.viewSelected);
            ((RelativeLayout) inflate.findViewById(R.id.layoutRoot)).getLayoutParams().height = this.itemSize;
            photoItemViewHolder.imageView.getLayoutParams().width = this.itemSize;
            photoItemViewHolder.imageView.getLayoutParams().height = this.itemSize;
            photoItemViewHolder.selectedView.getLayoutParams().width = this.itemSize;
            photoItemViewHolder.selectedView.getLayoutParams().height = this.itemSize;
            view2.setTag(photoItemViewHolder);
        } else {
            view2 = view;
            photoItemViewHolder = (PhotoItemViewHolder) view.getTag();
        }
        ImageItem imageItem = (ImageItem) this.mediaList.get(i);
        // Both branches set visibility, because a recycled view may still show the previous item's
        // state. 0 is VISIBLE and 8 is GONE.
        if (imageItem.selected) {
            photoItemViewHolder.selectedView.setVisibility(0);
        } else {
            photoItemViewHolder.selectedView.setVisibility(8);
        }
        RequestManager requestManager = Glide.with(this.context);
        Uri uri = imageItem.uri;
        requestManager.asDrawable().load(uri).listener(new DrawableLoadListener()).centerCrop().into(photoItemViewHolder.imageView);
        // Rebound on every call so the click carries this position and item.
        view2.setOnClickListener(new PhotoClickListener(this, i, imageItem));
        return view2;
    }
}
