/*
 * Makes the given view visible and changes nothing else about it.
 */
package utils;

import android.view.View;

/**
 * Brings a tool panel of the editor into view.
 */
public final class ViewUtils {
    public static void resetView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
