/*
 * Lists albums as rows in an ArrayAdapter-backed list, sizing rows and icons from the screen width
 * and loading each album's thumbnail with Glide. Rows are recycled through a view holder kept in
 * the row's tag, and a row tap asks the listener, which must be a SelectMediaMain, to open the
 * album at that position.
 */
package selectmedia.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.removebackground.selectphotolib.SelectMediaMain;
import com.bumptech.glide.Glide;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import model.ImageItem;
import selection.AlbumSelectListener;

public final class AlbumListAdapter extends ArrayAdapter<ImageItem> {
    public int itemSize = 0;
    /**
     * Must be an Activity, since the constructor and getView cast it to read the display and
     * inflate rows.
     */
    public Context context;
    public int iconSize = 0;
    public int layoutRes = R.layout.select_media_item_album;
    public AlbumSelectListener listener;
    public ArrayList<ImageItem> items;

    public static final class AlbumViewHolder {
        public ImageView icon;
        public ImageView nextIcon;
        public TextView pathText;
        public TextView nameText;
    }

    /**
     * On a 1080-pixel-wide screen, rows and thumbnails come out at 180 px and the next icon at 45
     * px.
     */
    public AlbumListAdapter(Context context, ArrayList<ImageItem> items) {
        super(context, R.layout.select_media_item_album, items);
        this.context = context;
        this.items = items;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.itemSize = displayMetrics.widthPixels / 6;
        this.iconSize = this.itemSize / 4;
    }

    /**
     * Sizes are applied only when a row is first inflated; a recycled row keeps the sizes and
     * holder it already has.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder albumViewHolder;
        View rowView;
        if (convertView == null) {
            rowView = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, parent, false);
            albumViewHolder = new AlbumViewHolder();
            albumViewHolder.nameText = rowView.findViewById(R.id.name_album);
            albumViewHolder.pathText = rowView.findViewById(R.id.path_album);
            albumViewHolder.icon = rowView.findViewById(R.id.icon_album);
            albumViewHolder.nextIcon = rowView.findViewById(R.id.iconNext);
            rowView.findViewById(R.id.layoutRoot).getLayoutParams().height = this.itemSize;
            albumViewHolder.icon.getLayoutParams().width = this.itemSize;
            albumViewHolder.icon.getLayoutParams().height = this.itemSize;
            albumViewHolder.nextIcon.getLayoutParams().width = this.iconSize;
            albumViewHolder.nextIcon.getLayoutParams().height = this.iconSize;
            rowView.setTag(albumViewHolder);
        } else {
            rowView = convertView;
            albumViewHolder = (AlbumViewHolder) convertView.getTag();
        }
        ImageItem imageItem = this.items.get(position);
        albumViewHolder.nameText.setText(imageItem.name);
        albumViewHolder.pathText.setText(imageItem.path);
        Glide.with(this.context).asDrawable().load(imageItem.uri).centerCrop().into(albumViewHolder.icon);
        // A new listener replaces the old one on each bind, so a recycled row opens the album for
        // its current position.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                // With no listener taps do nothing; the folder path comes from the activity's own
                // albums list at the same position, so that list must line up with items.
                if (AlbumListAdapter.this.listener != null) {
                    SelectMediaMain main = (SelectMediaMain) AlbumListAdapter.this.listener;
                    main.openAlbum(main.albums.get(position).folderPath);
                }
            }
        });
        return rowView;
    }
}
