/*
 * Both methods receive the tapped item's position in the strip.
 */
package callbacks;

/**
 * Taps on a photo strip item and on its close button.
 */
public interface PhotoItemCallback {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
