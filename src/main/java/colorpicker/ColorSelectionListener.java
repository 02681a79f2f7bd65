/*
 * Called with the packed colour int of each picked dot.
 */
package colorpicker;

/**
 * Receives the colour picked in the colour picker dialog.
 */
public interface ColorSelectionListener {
    void onColorSelected(int color);
}
