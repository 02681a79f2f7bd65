package androidx.appcompat.widget;

import android.util.Log;

/**
 * The project's own debug log helper kept under this name.
 */
public final class n_2 {

    public static void h(String message) {
        Log.d("PhotoEaser", message);
    }
}
