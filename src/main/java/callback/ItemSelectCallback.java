/*
 * Receives the index of a selected item; EffectAdapter sends its position.
 */
package callback;

public interface ItemSelectCallback {
    void onItemSelected(int index);
}
