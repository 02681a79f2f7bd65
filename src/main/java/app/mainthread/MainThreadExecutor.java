/*
 * Single-instance Executor that runs each submitted task later on the Android main thread.
 */
package app.mainthread;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    @SuppressLint("ThreadPoolCreation")
    public static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable command) {
        // Queues the task on the main looper and returns at once.
        handler.post(command);
    }
}
