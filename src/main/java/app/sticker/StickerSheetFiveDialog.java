/*
 * Lists the stickers of category 5 in a bottom sheet as a three-column grid of Glide-loaded,
 * center-cropped images. setupDialog inflates the shared sticker layout, installs it as the dialog
 * content, registers sheetCallback with the sheet's behavior so that a hidden sheet dismisses the
 * fragment, sets a white background on the container, and gives the grid a new StickerAdapter.
 * Each row holder passes itself, with the code 1, to an EditOrOpenClickListener, which handles the
 * tap. editActivity is public and is not set anywhere in this class.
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
import app.listeners.EditOrOpenClickListener;
import app.model.StickerItem;
import helpers.ViewInflater;

public class StickerSheetFiveDialog extends BottomSheetDialogFragment{

    public EditActivityCallback editActivity;

    public final class StickerAdapter extends RecyclerView.Adapter{
        public final StickerSheetFiveDialog dialog = StickerSheetFiveDialog.this;
        /**
         * The list is fetched once per adapter, and setupDialog builds a new adapter on each call.
         */
        public ArrayList<StickerItem> stickers = MediaFiles.getStickers(MediaFiles.categories.get(5));

        @Override
        public final int getItemCount() {
            return stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // The position indexes straight into stickers, so it must lie in the range zero to
            // getItemCount minus one, which RecyclerView keeps while the list is not changed
            // behind the adapter.
            com.bumptech.glide.Glide.with(StickerSheetFiveDialog.this.getActivity()).load(stickers.get(position).path).centerCrop().into(((StickerViewHolder)viewHolder).imageView);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(ViewInflater.inflate(viewGroup, R.layout.row_sticker, viewGroup, false));
        }

        public final class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public StickerAdapter adapter;

            public StickerViewHolder(View itemView) {
                super(itemView);

                adapter = StickerAdapter.this;
                imageView = (ImageView)itemView.findViewById(R.id.imgSticker);

                // The listener is created with the holder, not a position, so it is attached once
                // and kept when the holder is rebound to another sticker.
                itemView.setOnClickListener(new EditOrOpenClickListener(this, 1));
            }

        } // end class StickerViewHolder
    }// end class StickerAdapter

    public final BottomSheetBehavior.BottomSheetCallback sheetCallback=new BottomSheetBehavior.BottomSheetCallback(){

        @Override
        public final void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public final void onStateChanged(View bottomSheet, int newState) {
            // Only the hidden state triggers dismiss; every other state change is ignored.
            if(newState== BottomSheetBehavior.STATE_HIDDEN) {
                StickerSheetFiveDialog.this.dismiss();
            }
        }
    };

    /**
     * The annotation only silences lint's RestrictedApi check on this override and has no effect
     * at run time.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(final Dialog dialog, int style){
        super.setupDialog(dialog, style);
        View contentView= View.inflate(getContext(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);


        // The behavior sits on the layout params of the sheet container, which exists only once
        // setContentView has run, so the order of these two steps matters.
        CoordinatorLayout.Behavior mBehavior = ((CoordinatorLayout.LayoutParams)((View)contentView.getParent()).getLayoutParams()).getBehavior();
        if(mBehavior!=null && (mBehavior instanceof BottomSheetBehavior)){
            ((BottomSheetBehavior)mBehavior).addBottomSheetCallback(this.sheetCallback);
        }
        ((View)contentView.getParent()).setBackgroundColor(getResources().getColor(R.color.white));


        RecyclerView rvSticker = (RecyclerView)contentView.findViewById(R.id.rvEmoji);
        getActivity();
        // The grid has three cells per row.
        rvSticker.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvSticker.setAdapter(new StickerAdapter());

    } // end setupDialog

}
