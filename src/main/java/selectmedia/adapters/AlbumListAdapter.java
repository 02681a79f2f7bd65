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
import android.widget.TextView;

import com.bc.removebackground.selectphotolib.SelectMediaMain;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import model.ImageItem;
import selection.AlbumSelectListener;

/**
 * Lists albums with every row sized from the screen width. The context must be an Activity, or the
 * casts below throw.
 */
public final class AlbumListAdapter extends ArrayAdapter<ImageItem> {
    public int itemSize = 0;
    public Context context;
    public int iconSize = 0;
    public int layoutRes = R.layout.select_media_item_album;
    public AlbumSelectListener listener;
    public ArrayList<ImageItem> arrayList;

    public static final class AlbumViewHolder {
        public ImageView icon;
        public ImageView nexIcon;
        public TextView numItem;
        public TextView nameText;
    }

    public AlbumListAdapter(Context context2, ArrayList<ImageItem> arrayList2) {
        super(context2, R.layout.select_media_item_album, arrayList2);
        this.context = context2;
        this.arrayList = arrayList2;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context2).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer division. A 1080 px wide screen gives 180 px rows and thumbnails, and a 45 px
        // arrow icon.
        this.itemSize = displayMetrics.widthPixels / 6;
        this.iconSize = this.itemSize / 4;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        AlbumViewHolder albumViewHolder;
        View view2;
        // Sizes are set only at inflation. Recycled views get their holder back from the tag.
        if (view == null) {
            View inflate = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, viewGroup, false);
            view2 = inflate;
            albumViewHolder = new AlbumViewHolder();
            albumViewHolder.nameText = (TextView) inflate.findViewById(R.id.name_album);
            albumViewHolder.numItem = (TextView) inflate.findViewById(R.id.path_album);
            albumViewHolder.icon = (ImageView) inflate.findViewById(R.id.icon_album);
            albumViewHolder.nexIcon = (ImageView) inflate.findViewById(R.id.iconNext);
            ((RelativeLayout) inflate.findViewById(R.id.layoutRoot)).getLayoutParams().height = this.itemSize;
            albumViewHolder.icon.getLayoutParams().width = this.itemSize;
            albumViewHolder.icon.getLayoutParams().height = this.itemSize;
            albumViewHolder.nexIcon.getLayoutParams().width = this.iconSize;
            albumViewHolder.nexIcon.getLayoutParams().height = this.iconSize;
            view2.setTag(albumViewHolder);
        } else {
            view2 = view;
            albumViewHolder = (AlbumViewHolder) view.getTag();
        }
        ImageItem imageItem = (ImageItem) this.arrayList.get(i);
        albumViewHolder.nameText.setText(imageItem.name);
        albumViewHolder.numItem.setText(imageItem.path);
        RequestManager requestManager = Glide.with(this.context);
        Uri uri = imageItem.uri;
        requestManager.asDrawable().load(uri).centerCrop().into(albumViewHolder.icon);
        // A new listener is set on each bind, so it captures the row's current position.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                AlbumSelectListener albumSelectListener = AlbumListAdapter.this.listener;
                // With no listener set, taps are ignored.
                if (albumSelectListener != null) {
                    SelectMediaMain main = (SelectMediaMain) albumSelectListener;
                    // The listener must be a SelectMediaMain. The position indexes its albums
                    // list, so that list must match this adapter's order.
                    main.openAlbum(main.albums.get(i).folderPath);
                }
            }
        });
        return view2;
    }
}
