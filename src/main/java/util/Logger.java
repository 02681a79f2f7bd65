/*
 * String.valueOf turns a null message into "null" rather than passing null on.
 */
package util;

import android.util.Log;

/**
 * The app's debug log: every class logs through log(String).
 */
public final class Logger {
    public static final String TAG = "PhotoEaser";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
