/*
 * Callers pass the grid position together with the item at that position.
 */
package selection;

import model.ImageItem;

/**
 * A photo of the grid was tapped.
 */
public interface MediaSelectListener {
    void onMediaSelected(int position, ImageItem imageItem);
}
