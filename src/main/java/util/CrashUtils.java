package util;

import android.content.Context;
import android.util.Log;

public final class CrashUtils {

    public static void addToDropBox(Context context, Throwable t){
        // Any Exception here is logged and dropped, so callers never see a failure.
        try {
            f6.g_2.h(context);
            f6.g_2.h(t);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
        }
    }
}
