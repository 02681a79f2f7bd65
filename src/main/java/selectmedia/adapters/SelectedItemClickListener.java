/*
 * Reports a tap on a selected-photo item to the adapter's callback, using the holder's position at
 * the moment of the tap.
 */
package selectmedia.adapters;

import android.view.View;

public final class SelectedItemClickListener implements View.OnClickListener {
    public final SelectedPhotosAdapter adapter;
    public final SelectedPhotosAdapter.SelectedPhotoViewHolder holder;

    public SelectedItemClickListener(SelectedPhotosAdapter adapter, SelectedPhotosAdapter.SelectedPhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Reading the position at click time means it follows moves and removals made after
        // binding.
        this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
    }
}
