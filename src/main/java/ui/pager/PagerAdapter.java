package ui.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for pager page sources. Subclasses must supply the count, page creation and removal, and
 * the view-to-page match. The other hooks do nothing unless overridden.
 */
public abstract class PagerAdapter {
   /**
    * Public and final, so every observer registered here stays attached for the adapter's whole
    * life.
    */
   public final DataSetObservable mObservable = new DataSetObservable();

   /**
    * Return the number of views available.
    */
   public abstract int getCount();

   /**
    * Takes no container, unlike finishUpdate.
    */
   public void startUpdate() {
   }

   /**
    * Remove a page for the given position.
    *
    * @param container The containing View from which the page will be removed.
    * @param position  The page position to be removed.
    * @param object    The object that represents the page.
    */
   public abstract void destroyItem(ViewGroup container,
                                    int position, Object object);

   public void setPrimaryItem(ViewGroup container, int position, Object object) {
   }

   public void finishUpdate(ViewGroup container) {
   }

   /**
    * Create the page for the given position.
    *
    * @param container The containing View in which the page will be shown.
    * @param position  The page position to be instantiated.
    * @return Returns an Object representing the new page.
    */
   public abstract Object instantiateItem(ViewGroup container, int position);


   /**
    * Return true if <code>view</code> belongs to the page represented by <code>object</code>.
    *
    * @param view   Page View to check for association with <code>object</code>
    * @param object Object to check for association with <code>view</code>
    * @return true if <code>view</code> is associated with the key object <code>object</code>
    */
   public abstract boolean isViewFromObject(View view, Object object);

   /**
    * The default implementation saves no state and returns null.
    *
    * @return Saved state for this adapter
    */
   public Parcelable saveState() {
      return null;
   }

   /**
    * The default implementation restores nothing.
    *
    * @param state  State previously saved
    * @param loader A ClassLoader that should be used to instantiate any restored objects
    */
   public void restoreState(Parcelable state, ClassLoader loader) {
   }

   /**
    * The default implementation returns null, meaning no title for the page.
    *
    * @param position The position of the title requested
    * @return A title for the requested page
    */
   public CharSequence getPageTitle(int position) {
      return null;
   }

   public int getItemPosition() {
      // Every page gets this fixed answer unless a subclass overrides it.
      return -1;
   }
}
