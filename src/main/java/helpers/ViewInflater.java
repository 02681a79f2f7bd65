/*
 * Inflates a layout resource with the LayoutInflater of the given view's context, passing root and
 * attachToRoot straight through.
 */
package helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    /**
     * Inflates layout with the context of view.
     */
    public static View inflate(View view, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(view.getContext()).inflate(layout, root, attachToRoot);
    }
}
