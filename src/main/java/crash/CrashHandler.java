/*
 * Logs the uncaught exception with the simple class name of the activity it was built with, then
 * passes the same thread and exception to the handler captured at construction.
 */
package crash;

import android.app.Activity;
import android.util.Log;

/**
 * Process-wide handler for uncaught exceptions: logs which screen was open and hands the
 * exception on to the handler that was installed before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public final Activity activity;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        // Captures whatever default handler is set when this object is constructed, before any
        // later change.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + activity.getClass().getSimpleName(), throwable);
        // With no earlier handler, the exception is only logged here.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
