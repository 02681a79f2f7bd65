/*
 * Bottom sheet whose content is built in setupDialog. It inflates the layout, hooks a callback
 * that dismisses the fragment once the sheet is dragged hidden, and fills a three-column grid from
 * a StickerAdapter. The adapter reads category when setupDialog creates it, after any subclass
 * constructor has run, so a subclass only needs to overwrite the field. Tapping a sticker decodes
 * its file, passes the bitmap to the host editor, then dismisses the sheet.
 */
package sticker;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.misalia.ai.photoeaser.R;

import java.util.ArrayList;

import app.data.MediaFiles;
import app.model.StickerItem;
import editor.EditActivityCallback;
import helpers.ViewInflater;

/**
 * Bottom sheet listing the stickers of a category in a three-column grid: category 1 here,
 * another one in the sheets that extend it.
 */
public class StickerSheetOneDialog extends BottomSheetDialogFragment {

    /**
     * Must be set before setupDialog builds the adapter; changing it later does not reload the
     * list.
     */
    public int category = 1;

    /**
     * Set by the host; it must be an EditPhotoActivity, since the click handler casts it.
     */
    public EditActivityCallback editActivity;

    public final class StickerAdapter extends RecyclerView.Adapter {
        public final StickerSheetOneDialog dialog = StickerSheetOneDialog.this;
        /**
         * The category's entry in MediaFiles.categories is a folder path, as StickerPagerAdapter's
         * use of it shows; its stickers are fetched only once, here.
         */
        public ArrayList<StickerItem> stickers = MediaFiles.getStickers(MediaFiles.categories.get(category));

        @Override
        public final int getItemCount() {
            return stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            com.bumptech.glide.Glide.with(StickerSheetOneDialog.this.getActivity()).load(stickers.get(position).path).centerCrop().into(((StickerViewHolder) viewHolder).imageView);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(ViewInflater.inflate(viewGroup, R.layout.row_sticker, viewGroup, false));
        }

        public final class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public StickerAdapter adapter;
            public ImageView imageView;

            public StickerViewHolder(View view) {
                super(view);
                adapter = StickerAdapter.this;
                imageView = (ImageView) view.findViewById(R.id.imgSticker);
                view.setOnClickListener(this);
            }

            @Override
            public final void onClick(View view) {
                // Without an edit activity nothing is added, but the sheet still closes.
                if (adapter.dialog.editActivity != null) {
                    // Decodes the file at tap time on the UI thread, using the position current at
                    // the moment of the tap.
                    Bitmap decodeFile = BitmapFactory.decodeFile(adapter.stickers.get(getAdapterPosition()).path);
                    ((EditPhotoActivity) adapter.dialog.editActivity).addScaledImageView(decodeFile);
                }
                adapter.dialog.dismiss();
            }
        }
    }

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public final void onSlide(View view, float slideOffset) {
        }

        @Override
        public final void onStateChanged(View view, int newState) {
            // Dragging the sheet fully down hides it; dismissing at that point also removes the
            // fragment instead of leaving a hidden dialog behind.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                StickerSheetOneDialog.this.dismiss();
            }
        }
    };

    /**
     * setupDialog is a library-restricted API, which is why the lint warning is suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);
        // The content view's parent is the bottom-sheet container inside a CoordinatorLayout, so
        // its layout params carry the sheet's behavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && (behavior instanceof BottomSheetBehavior)) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(this.sheetCallback);
        }
        ((View) contentView.getParent()).setBackgroundColor(getResources().getColor(R.color.white));
        RecyclerView rvSticker = (RecyclerView) contentView.findViewById(R.id.rvEmoji);
        rvSticker.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSticker.setAdapter(new StickerAdapter());
    }
}
