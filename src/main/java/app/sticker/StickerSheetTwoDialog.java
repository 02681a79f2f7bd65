/*
 * Shows the stickers of category 2 in a bottom sheet as a grid three cells wide, with each image
 * loaded by Glide from the sticker path and center-cropped. setupDialog sets the inflated layout
 * as the dialog content and then finds the BottomSheetBehavior on the surrounding container. It
 * attaches sheetCallback so that hiding the sheet dismisses the fragment, paints the container
 * white, and binds a new StickerAdapter. Each holder builds a StickerSheetTwoClickListener from
 * itself alone. Nothing in this class assigns editActivity.
 */
package app.sticker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import editor.EditActivityCallback;
import app.data.MediaFiles;
import app.model.StickerItem;
import helpers.ViewInflater;

public class StickerSheetTwoDialog extends BottomSheetDialogFragment {

    public EditActivityCallback editActivity;

    public final class StickerAdapter extends RecyclerView.Adapter {
        public final StickerSheetTwoDialog dialog = StickerSheetTwoDialog.this;
        /**
         * The list is fetched once per adapter instance, and a new instance is created on each
         * call of setupDialog.
         */
        public ArrayList<StickerItem> stickers = MediaFiles.getStickers(MediaFiles.categories.get(2));

        @Override
        public final int getItemCount() {
            return stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The position indexes directly into stickers. A new Glide request into the recycled
            // ImageView replaces the request left there by the earlier binding.
            com.bumptech.glide.Glide.with(StickerSheetTwoDialog.this.getActivity()).load(stickers.get(i).path).centerCrop().into(((StickerViewHolder) viewHolder).imageView);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(ViewInflater.inflate(viewGroup, R.layout.row_sticker, viewGroup, false));
        }

        public final class StickerViewHolder extends RecyclerView.ViewHolder {
            public StickerAdapter adapter;
            public ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                this.adapter = StickerAdapter.this;
                imageView = (ImageView) view.findViewById(R.id.imgSticker);
                // The listener is set in the constructor, once per holder, so the same object
                // serves every position the holder is later bound to.
                view.setOnClickListener(new StickerSheetTwoClickListener(this));
            }
        }
    }

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onSlide(View view, float slideOffset) {

        }

        @Override
        public final void onStateChanged(View view, int i) {
            // Other states are ignored.
            if (i == BottomSheetBehavior.STATE_HIDDEN) {
                StickerSheetTwoDialog.this.dismiss();
            }
        }
    };

    /**
     * The annotation only suppresses lint's RestrictedApi warning for this override.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int i) {
        super.setupDialog(dialog, i);
        View inflate = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(inflate);
        // setContentView has already placed the view inside a container that has CoordinatorLayout
        // params, and the behavior is read from that container, so the order of these steps
        // matters.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) inflate.getParent()).getLayoutParams()).getBehavior();
        // When the behavior is not a BottomSheetBehavior, no callback is added, so hiding the
        // sheet would not dismiss the fragment.
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(this.sheetCallback);
        }
        ((View) inflate.getParent()).setBackgroundColor(getResources().getColor(R.color.white));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rvEmoji);
        getActivity();
        // The grid has three columns.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new StickerAdapter());
    }
}
