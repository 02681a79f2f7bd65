package log;

import android.os.Build;
import android.util.Log;

public final class TRuntimeLog {
    /**
     * Maximum log tag length below API 26.
     */
    private static final int MAX_TAG_LENGTH_BEFORE_O = 23;

    /**
     * Debug output appears only when the tag is loggable at that level.
     */
    private static final int LOG_LEVEL = Log.DEBUG;

    public static void debug(final String tag,final String format, final Object args) {
        String tagToLog = buildTag(tag);
        if (Log.isLoggable(tagToLog, LOG_LEVEL)) {
            // Formatting runs only after the level check, so disabled debug calls cost no
            // formatting.
            Log.d(tagToLog, String.format(format,args));
        }
    }


    public static void error(final String tag,final String msg, final Exception t) {
        String tagToLog = buildTag(tag);
        if (Log.isLoggable(tagToLog, Log.ERROR)) {
            Log.e(tagToLog,msg,t);
        }
    }

    public static String buildTag(final String tag) {
        String fullTag = "TRuntime." + tag;
        // A full tag of 30 characters is cut to its first 23 below API 26; from API 26 it is kept
        // whole.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Keep the tag within 23 characters below API 26.
            return fullTag.length() > MAX_TAG_LENGTH_BEFORE_O
                    ? fullTag.substring(0, MAX_TAG_LENGTH_BEFORE_O) : fullTag;
        } else {
            return fullTag;
        }
    }
}
