package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import windowinsets.InsetsListener;
import windowinsets.TaskQueueOwner;
import windowinsets.WindowInsetsHolder;

/**
 * Gives each pager child a chance at the window insets, then reports only what every child left
 * unconsumed.
 */
public final class PagerInsetsListener implements InsetsListener {

   public final ViewPager pager;
   /**
    * Reused on every pass instead of allocating, and holds the last result between calls.
    */
   public final Rect insets;

   public PagerInsetsListener(ViewPager pager) {
      this.pager = pager;
      insets = new Rect();
   }

   @Override
   public final WindowInsetsHolder onApplyInsets(final View v,
                                                 final WindowInsetsHolder platformInsets) {
      final WindowInsetsHolder compatInsets =
              TaskQueueOwner.applyInsets(v, platformInsets);

      // Consumed insets are returned unchanged
      if (compatInsets.impl.isConsumed()) {
         return compatInsets;
      }
      // First we'll make sure that each child view gets a chance to consume insets
      final Rect rect = insets;
      rect.left = compatInsets.getLeft();
      rect.top = compatInsets.getTop();
      rect.right = compatInsets.getRight();
      rect.bottom = compatInsets.getBottom();

      // Each child receives the full compatInsets, not what earlier children left. Example: left
      // is 24, one child returns 0 and another 24, so the result is 0.
      for (int i = 0, count = pager.getChildCount(); i < count; i++) {
         final WindowInsetsHolder childInsets =
                 TaskQueueOwner.dispatchInsets(pager.getChildAt(i),
                         compatInsets);
         // For each child view, we update our insets rect by the child's
         // consumed insets
         rect.left = Math.min(childInsets.getLeft(), rect.left);
         rect.top = Math.min(childInsets.getTop(), rect.top);
         rect.right = Math.min(childInsets.getRight(), rect.right);
         rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
      }

      // Finally we return our insets with the child consumed insets applied
      return compatInsets.replaceInsets(rect.left, rect.top, rect.right,
              rect.bottom);
   }
}
