/*
 * Builds the effect strip from plain square ImageViews made in code, not inflated from a layout.
 * setItems swaps the name list and rebinds everything, onBindViewHolder turns a name into an asset
 * path and decodes that thumbnail, and a tap passes the position to callback, which must be set
 * before taps have any effect.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import callback.ItemSelectCallback;
import utils.BitmapUtils;

/**
 * The effect strip: one thumbnail per item name, the back frame from assets
 * spiral/back/{name}_back.png; item 0 ("none") shows no image. A tap reports the item's position.
 */
public final class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {
    public final Context context;
    /**
     * Starts empty, so getItemCount is zero until setItems runs.
     */
    public ArrayList<String> items = new ArrayList<>();
    public ItemSelectCallback callback;

    public EffectAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<String> items) {
        // The given list itself is kept, so later changes to it show only after another notify
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // Clearing the image leaves the dark grey background showing for the first slot.
        if (position == 0) {
            imageView.setImageBitmap(null);
        } else {
            imageView.setImageBitmap(BitmapUtils.loadFromAssets(context,
                    "spiral/back/" + items.get(position) + "_back.png"));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 64 dp in pixels; at density 2 this is 128 px, and size / 16 then gives an 8 px margin on
        // each side.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 16, size / 16, size / 16, size / 16);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFF333333);
        return new ViewHolder(imageView);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                callback.onItemSelected(getAdapterPosition());
            }
        }
    }
}
