package app.sticker;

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

import app.callbacks.EditActivityCallback;
import app.data.MediaFiles;
import app.model.StickerItem;
import app.util.LogMessageBuilder;

/**
 * Bottom sheet listing the stickers of category 6 in a three-column grid; taps go through
 * ClickDispatcher.
 */
public class StickerSheetSixDialog extends BottomSheetDialogFragment {

    public EditActivityCallback editActivity;

    public final class StickerAdapter extends RecyclerView.Adapter{
        public final StickerSheetSixDialog dialog = StickerSheetSixDialog.this;
        /**
         * Read once, when setupDialog creates the adapter; an empty list leaves the grid blank.
         */
        public ArrayList<StickerItem> stickers = MediaFiles.getStickers(MediaFiles.categories.get(6));

        @Override
        public final int getItemCount() {
            return stickers.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates StickerViewHolder.
            com.bumptech.glide.b_2.f(StickerSheetSixDialog.this.m()).j(stickers.get(position).path).D().z(((StickerViewHolder)viewHolder).imageView);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(LogMessageBuilder.inflate(viewGroup, R.layout.row_sticker, viewGroup, false));
        }

        public final class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public StickerAdapter adapter;

            public StickerViewHolder(View itemView) {
                super(itemView);

                adapter = StickerAdapter.this;
                imageView = (ImageView)itemView.findViewById(R.id.imgSticker);

                // Kind 0 makes ClickDispatcher cast the target back to this holder and add the
                // tapped sticker; any other kind would treat it as a View.
                itemView.setOnClickListener(new ClickDispatcher(this, 0));
            }


        } // end class StickerViewHolder
    }// end class StickerAdapter


    public final BottomSheetBehavior.BottomSheetCallback sheetCallback=new BottomSheetBehavior.BottomSheetCallback(){
        @Override
        public final void b(View bottomSheet) {
        }

        @Override
        public final void onStateChanged(View bottomSheet, int newState) {
            // Only the hidden state triggers d0; every other state change is ignored.
            if(newState== BottomSheetBehavior.STATE_HIDDEN) {
                StickerSheetSixDialog.this.d0();
            }
        }
    };

    @Override
    public final void setupDialog(final Dialog dialog, int style){
        super.setupDialog(dialog, style);
        View contentView= View.inflate(o(), R.layout.fragment_bottom_sticker_emoji_dialog, null);
        dialog.setContentView(contentView);


        CoordinatorLayout.Behavior mBehavior = ((CoordinatorLayout.LayoutParams)((View)contentView.getParent()).getLayoutParams()).a;
        // Registration is skipped when the content's parent has no bottom-sheet behavior in its
        // layout params.
        if(mBehavior!=null && (mBehavior instanceof BottomSheetBehavior)){
            ((BottomSheetBehavior)mBehavior).A(this.sheetCallback);
        }
        ((View)contentView.getParent()).setBackgroundColor(s().getColor(R.color.white));


        RecyclerView rvSticker = (RecyclerView)contentView.findViewById(R.id.rvEmoji);
        m();
        // Three sticker columns.
        rvSticker.setLayoutManager(new GridLayoutManager(3));
        rvSticker.setAdapter(new StickerAdapter());

    } // end setupDialog




}
