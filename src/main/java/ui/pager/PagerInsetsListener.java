package ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Gives each pager child a chance at the window insets, then reports only what every child left
 * unconsumed.
 */
public final class PagerInsetsListener implements OnApplyWindowInsetsListener {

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
   public final WindowInsetsCompat onApplyWindowInsets(final View v,
                                                 final WindowInsetsCompat platformInsets) {
      final WindowInsetsCompat compatInsets =
              ViewCompat.onApplyWindowInsets(v, platformInsets);

      // Consumed insets are returned unchanged
      if (compatInsets.isConsumed()) {
         return compatInsets;
      }
      // First we'll make sure that each child view gets a chance to consume insets
      final Rect rect = insets;
      rect.left = compatInsets.getSystemWindowInsetLeft();
      rect.top = compatInsets.getSystemWindowInsetTop();
      rect.right = compatInsets.getSystemWindowInsetRight();
      rect.bottom = compatInsets.getSystemWindowInsetBottom();

      // Each child receives the full compatInsets, not what earlier children left. Example: left
      // is 24, one child returns 0 and another 24, so the result is 0.
      for (int i = 0, count = pager.getChildCount(); i < count; i++) {
         final WindowInsetsCompat childInsets =
                 ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i),
                         compatInsets);
         // For each child view, we update our insets rect by the child's
         // consumed insets
         rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
         rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
         rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
         rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
      }

      // Finally we return our insets with the child consumed insets applied
      return compatInsets.replaceSystemWindowInsets(rect.left, rect.top, rect.right,
              rect.bottom);
   }
}
