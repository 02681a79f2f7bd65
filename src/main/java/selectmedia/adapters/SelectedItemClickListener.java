package selectmedia.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectedItemClickListener implements View.OnClickListener {
    public final SelectedPhotosAdapter adapter;
    public final SelectedPhotosAdapter.SelectedPhotoViewHolder holder;

    public SelectedItemClickListener(SelectedPhotosAdapter selectedPhotosAdapter, SelectedPhotosAdapter.SelectedPhotoViewHolder selectedPhotoViewHolder) {
        this.adapter = selectedPhotosAdapter;
        this.holder = selectedPhotoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        SelectedPhotosAdapter selectedPhotosAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        // listener is dereferenced unchecked, so it must be set before any item is clicked.
        selectedPhotosAdapter.listener.onItemClick(viewHolder.getAdapterPosition());
    }
}
