/*
 * Fragment that lists the stickers of category 12 horizontally and forwards a tapped sticker path
 * onward. The adapter calls onStickerSelected on this fragment, which casts listener to
 * StickerPagerAdapter and calls selectSticker.
 */
package ui.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import app.data.MediaFiles;
import listener.StickerListener;
import app.model.StickerItem;

public class StickerCategory12Fragment extends Fragment implements StickerAdapter.OnStickerClickListener{
    public StickerListener listener;
    public RecyclerView recyclerView;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_recyclerview,container,false);

        recyclerView = view.findViewById(R.id.recyclerSticker);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // Index 12 is read from MediaFiles.categories, so that list needs at least thirteen
        // entries before this view is created.
        ArrayList<StickerItem> arrStickerItem = MediaFiles.getStickers(MediaFiles.categories.get(12));

        recyclerView.setAdapter(new StickerAdapter(arrStickerItem, getActivity(),this));
        return view;
    }

    /**
     * There is no null check here, so listener must be set to a StickerPagerAdapter before the
     * first tap, or the call throws.
     */
    @Override
    public final void onStickerSelected(String imgUrl) {
        ((StickerPagerAdapter) listener).selectSticker(imgUrl);
    }
}
