/*
 * RecyclerView adapter that loads each StickerItem's path into a square image with Glide and, when
 * tapped, passes that path to the OnStickerClickListener given at construction through a kind-0
 * ClickDispatcher. The list is held by reference, so its current size drives getItemCount.
 */
package ui.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import util.Logger;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.selectphotolib.model.SquareImageView;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import helpers.ViewInflater;
import app.model.StickerItem;

public final class StickerAdapter extends RecyclerView.Adapter{
    public ArrayList<StickerItem> stickers;
    public Context context;
    /**
     * Receives onStickerSelected from ClickDispatcher; the category fragments pass themselves
     * here.
     */
    public OnStickerClickListener listener;

    public interface OnStickerClickListener {
        void onStickerSelected(String imgUrl);
    }

    public StickerAdapter(ArrayList<StickerItem> stickers, FragmentActivity context, OnStickerClickListener listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates into parent without attaching, since RecyclerView adds the row itself.
        View view = ViewInflater.inflate(parent, R.layout.item_sticker,parent,false);
        return new StickerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder)holder;
        Logger.log("StickerAdapter: "+stickers.get(position).path);
        com.bumptech.glide.Glide.with(context).load(stickers.get(position).path).centerCrop().into(stickerViewHolder.image);
        // The range and null checks govern only the click listener; a null path gets no new
        // listener and is just logged.
        boolean valid = (position >= 0 && position < stickers.size());
        if (valid) {
            String sticker = stickers.get(position).path;
            if (sticker!=null) {
                stickerViewHolder.image.setOnClickListener(new ClickDispatcher(this, sticker, 0));
            }
            else {
                Logger.log("E-> Null");
            }
        }
        else {
            // Out-of-range positions are logged together with the list size to help match the
            // adapter to its data.
            Logger.log("E-> INDEX = "+position+" Array: "+
                    stickers.size());
        }
    }

    @Override
    public final int getItemCount() {
        return stickers.size();
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView image;
        public StickerViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.imgSticker);
        }
    }
}
