/*
 * Checks that a context and a throwable are both non-null, logging an error rather than throwing
 * when either is null.
 */
package util;

import android.content.Context;
import android.util.Log;

import java.util.Objects;

public final class CrashUtils {

    public static void addToDropBox(Context context, Throwable t){
        try {
            Objects.requireNonNull(context);
            Objects.requireNonNull(t);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
