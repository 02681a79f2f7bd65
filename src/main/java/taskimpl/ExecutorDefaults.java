/*
 * Pool sizes follow the CPU count: four cores give 5 core threads and at most 9. The main-thread
 * executor queues each command on the main Looper's Handler, so a command runs later even when
 * execute is called from the main thread.
 */
package taskimpl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Pool sizes for the background executor and the executor that runs listeners on the main thread.
 */
public final class ExecutorDefaults {
  public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
  public static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
  public static final ExecutorDefaults instance = new ExecutorDefaults();

  public final MainExecutor mainExecutor = new MainExecutor();

  /** Posts each command to the main thread. */
  public static final class MainExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override public void execute(Runnable command) {
      handler.post(command);
    }
  }
}
