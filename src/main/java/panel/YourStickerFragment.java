/*
 * Shows MediaUtils.images as a five-column grid of Glide thumbnails and routes taps back to the
 * host editor. The adapter holds the shared list itself, not a snapshot, so its size and entries
 * are whatever MediaUtils holds when the grid lays out. The host must set listener before taps
 * have any effect, and listener must be an EditPhotoActivity because the click handler casts it.
 */
package panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.bumptech.glide.Glide;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import app.utils.MediaUtils;
import helpers.ViewInflater;
import model.ImageItem;

/**
 * Grid of the user's cut-outs from MediaUtils.images. Entry 0 is the "add" item, which asks for
 * storage permission and opens the picker with request 1; any other entry is added to the canvas.
 */
public class YourStickerFragment extends Fragment {
    public YourStickerListener listener;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_your_background, container, false);
        recyclerView = v.findViewById(R.id.recyclerBg);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(new YourStickerAdapter());
        return v;
    }

    public interface YourStickerListener {
    }

    public final class YourStickerAdapter extends RecyclerView.Adapter<YourStickerAdapter.YourStickerViewHolder> {
        /**
         * Same list object as MediaUtils.images, not a copy; entry 0 is bound like any other
         * entry, so its path is loaded as its thumbnail.
         */
        public ArrayList<ImageItem> items = MediaUtils.images;

        @Override
        public final YourStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new YourStickerViewHolder(ViewInflater.inflate(parent, R.layout.item_your_bg, parent, false));
        }

        @Override
        public final void onBindViewHolder(YourStickerViewHolder holder, int position) {
            // centerCrop fills the cell and cuts off whichever side overflows.
            Glide.with(holder.thumbnail.getContext()).load(items.get(position).path).centerCrop().into(holder.thumbnail);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public final class YourStickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView thumbnail;

            public YourStickerViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imgSticker);
                itemView.setOnClickListener(this);
            }

            @Override
            public final void onClick(View v) {
                // With no listener the tap is ignored entirely.
                if (listener != null) {
                    EditPhotoActivity activity = (EditPhotoActivity) listener;
                    // The position is read at tap time, so the right entry is used even if the
                    // list has shifted since binding.
                    int position = getAdapterPosition();
                    if (position == 0) {
                        MediaUtils.requestStoragePermission(activity, 1);
                    } else {
                        activity.addImageFromPath(items.get(position).path);
                    }
                }
            }
        }
    }
}
