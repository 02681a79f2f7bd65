/*
 * Presents the stickers of category 3 as a three-column grid inside a bottom sheet, with each cell
 * loaded by Glide from the sticker's file path and center-cropped. setupDialog places the inflated
 * layout as the dialog content and reads the BottomSheetBehavior from the container around it. It
 * registers sheetCallback there so that a hidden sheet dismisses this fragment, sets a white
 * background, and hands the grid a new StickerAdapter. Every row holder passes itself, with the
 * code 1, to a RemoveBgClickListener that handles the tap. editActivity is public and is not
 * assigned inside this class.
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
import app.listeners.RemoveBgClickListener;
import app.model.StickerItem;
import helpers.ViewInflater;

public class StickerSheetThreeDialog extends BottomSheetDialogFragment {

    public EditActivityCallback editActivity;

    public final class StickerAdapter extends RecyclerView.Adapter {
        public final StickerSheetThreeDialog dialog = StickerSheetThreeDialog.this;
        /**
         * getStickers is called only when the adapter is constructed. setupDialog makes a new
         * adapter on each call, so each setup fetches the list again.
         */
        public ArrayList<StickerItem> stickers = MediaFiles.getStickers(MediaFiles.categories.get(3));

        @Override
        public final int getItemCount() {
            return stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
            StickerSheetThreeDialog.StickerAdapter.StickerViewHolder stickerViewHolder = (StickerSheetThreeDialog.StickerAdapter.StickerViewHolder) viewHolder;
            // pos must lie between zero and getItemCount minus one; RecyclerView keeps it in that
            // range only while stickers is not changed without notifying the adapter.
            String path = stickers.get(pos).path;
            // A new Glide request into the same ImageView replaces the request left by the
            // holder's previous binding.
            com.bumptech.glide.Glide.with(StickerSheetThreeDialog.this.getActivity()).load(path).centerCrop().into(stickerViewHolder.imageView);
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
                adapter = StickerAdapter.this;
                imageView = (ImageView) view.findViewById(R.id.imgSticker);

                // The listener is created once per holder, with the holder rather than a position,
                // so it remains in place when the holder is rebound.
                view.setOnClickListener(new RemoveBgClickListener(this, 1));
            }
        }
    }

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public final void onSlide(View view, float slideOffset) {

        }

        @Override
        public final void onStateChanged(View view, int newState) {
            // Only the hidden state triggers dismiss; collapsed, expanded or dragging states are
            // ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                StickerSheetThreeDialog.this.dismiss();
            }
        }
    };

    /**
     * The annotation only silences lint's RestrictedApi check on this override and changes nothing
     * at run time.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);

        // The behavior comes from the params of the sheet container that setContentView created,
        // which is why this lookup follows it.
        CoordinatorLayout.Behavior mBehavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        // Any behavior other than a BottomSheetBehavior gets no callback, and the sheet would then
        // hide without dismissing the fragment.
        if (mBehavior != null && (mBehavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) mBehavior).addBottomSheetCallback(this.sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(R.color.white));


        RecyclerView rvSticker = (RecyclerView) contentView.findViewById(R.id.rvEmoji);
        getActivity();
        // The grid has three columns.
        rvSticker.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSticker.setAdapter(new StickerAdapter());

    }
}
