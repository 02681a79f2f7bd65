/*
 * Handles a tap on one background entry. It reads the fragment's listener through the holder's
 * adapter and uses it as an EditPhotoActivity. Entry 0 requests storage permission, and any other
 * entry loads its image path.
 */
package editor.panel;

import android.view.View;

import util.Logger;

import com.bc.removebackground.photoeditor.activity.EditPhotoActivity;

import model.ImageItem;
import app.utils.MediaUtils;

public final class BackgroundClickListener implements View.OnClickListener {

   public final BackgroundFragment.BackgroundAdapter.BackgroundViewHolder holder;


   public BackgroundClickListener(BackgroundFragment.BackgroundAdapter.BackgroundViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View v) {
      // Read at click time, so a listener set after binding still applies. Without one the click
      // does nothing.
      final BackgroundFragment.BackgroundListener listener = holder.adapter.fragment.listener;
      if (listener != null) {
         // getAdapterPosition gives the holder's current place in the adapter, not the place it
         // had when bound.
         final int position = holder.getAdapterPosition();
         // Looked up and logged before the position check, so entry 0 must exist as well.
         final ImageItem data = holder.adapter.items.get(holder.getAdapterPosition());
         Logger.log("onBackgroundClick data: " + data.path);
         // The listener is used as an EditPhotoActivity, and the cast throws ClassCastException
         // for any other implementer.
         final EditPhotoActivity activity = (EditPhotoActivity) listener;
         // Entry 0 asks for storage permission with request code 2 instead of showing an image.
         if (position == 0) {
            MediaUtils.requestStoragePermission(activity, 2);
         } else {
            activity.
                    showImageFromPath(data.path);
         }
      }
   }
}
