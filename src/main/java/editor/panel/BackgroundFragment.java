/*
 * Shows a five-column grid of thumbnails for the image items in the shared
 * MediaUtils.backgroundImages list. onCreateView inflates the layout, finds the RecyclerView, then
 * attaches the grid layout manager and a new BackgroundAdapter. The adapter reads that list
 * directly. For each position it loads the item's path with Glide into a square thumbnail. Every
 * view holder installs a BackgroundClickListener that is given the holder itself, so a tap can
 * reach the holder, its adapter and the fragment through the back-references.
 */
package editor.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bc.removebackground.selectphotolib.model.SquareImageView;
import com.bumptech.glide.Glide;
import com.misalia.ai.photoeaser.R;

import helpers.ViewInflater;
import com.bumptech.glide.request.RequestOptions;
import model.ImageItem;
import app.utils.MediaUtils;

import java.util.ArrayList;

public class BackgroundFragment extends Fragment {
   public BackgroundListener listener;
   public RecyclerView        recyclerView;

   @Override
   public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                  final Bundle savedInstanceState) {
      final View v =
              inflater.inflate(R.layout.fragment_your_background, container, false);
      recyclerView = v.findViewById(R.id.recyclerBg);
      // Five cells per row, so 12 images fill two full rows and two cells of a third.
      recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
      // A new adapter is built on each view creation and picks up the shared list reference at
      // that moment.
      recyclerView.setAdapter(new BackgroundAdapter());
      return v;
   }

   public interface BackgroundListener {
   }

   public final class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
      /**
       * Same list object as MediaUtils.backgroundImages, not a copy. Changes there show only after
       * the adapter is notified.
       */
      public ArrayList<ImageItem> items = MediaUtils.backgroundImages;
      /**
       * Back-reference that lets holders and click listeners reach the fragment through
       * adapter.fragment.
       */
      final BackgroundFragment fragment = BackgroundFragment.this;


      @Override
      public final BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new BackgroundViewHolder(
                 ViewInflater.inflate(parent, R.layout.item_your_bg, parent, false));
      }

      @Override
      public final void onBindViewHolder(BackgroundViewHolder holder, int position) {
         // centerCrop scales the image to fill the square view and crops the overflow;
         // items.get(position) throws IndexOutOfBoundsException if the shared list shrank and the
         // adapter was not notified.
         Glide.with(holder.thumbnail.getContext()).load(
                 items.get(position).path)
                 .apply(new RequestOptions())
                 .centerCrop()
                 .into(holder.thumbnail);
      }

      @Override
      public final int getItemCount() {
         // The count is read live from the shared list on every call, so it matches whatever the
         // list holds right now.
         return items.size();
      }

      public final class BackgroundViewHolder extends RecyclerView.ViewHolder {

         public SquareImageView thumbnail;
         /**
          * Lets code holding only the view holder reach the adapter and, through it, the fragment.
          */
         final BackgroundAdapter adapter = BackgroundAdapter.this;

         public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgSticker);
            // The holder itself is passed so the click listener can look up the tapped item
            // through it.
            itemView.setOnClickListener(new BackgroundClickListener(this));
         }
      }
   }
}
