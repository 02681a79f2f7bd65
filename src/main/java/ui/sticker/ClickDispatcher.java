/*
 * One click listener shared by two adapters: kind decides how target and payload are cast, so each
 * constructor call must pair the kind with the matching adapter and payload types, or onClick
 * throws ClassCastException.
 */
package ui.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import selectmedia.adapters.SelectedPhotosAdapter;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter target;
    public final Object payload;
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                StickerAdapter stickerAdapter = (StickerAdapter) this.target;
                String url = (String) this.payload;
                stickerAdapter.listener.onStickerSelected(url);
                break;
            // Any kind other than 0 reports a long-click on a selected photo, reading the holder's
            // position at click time so it reflects the holder's current place rather than the one
            // at bind time.
            default:
                SelectedPhotosAdapter photosAdapter = (SelectedPhotosAdapter) this.target;
                SelectedPhotosAdapter.SelectedPhotoViewHolder holder = (SelectedPhotosAdapter.SelectedPhotoViewHolder) this.payload;
                photosAdapter.listener.onItemLongClick(holder.getAdapterPosition());
        }
    }
    public ClickDispatcher(RecyclerView.Adapter target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
