/*
 * Shares three pieces of state with the tasks it owns: the pending list is fixed at creation,
 * while handler and progressTracker start as null and may be set later.
 */
package app.scheduler;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Owns the tasks that wait for its handler, and the tracker they report progress to.
 */
public class TaskQueueOwner {
    public Handler handler;
    public final ArrayList<DeferredTask> pending = new ArrayList<>();
    public ProgressTracker progressTracker;

    public interface DeferredTask {
        void run();
    }

    public interface ProgressTracker {
        void update(int index, float progress);
    }
}
