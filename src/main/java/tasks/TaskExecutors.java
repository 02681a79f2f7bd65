/*
 * Holds one shared set of executors: a background thread pool, an executor that runs commands on
 * the calling thread, and the main executor taken from ExecutorDefaults.
 */
package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import taskimpl.ExecutorDefaults;

public final class TaskExecutors {
  public static final TaskExecutors instance = new TaskExecutors();

  public final ThreadPoolExecutor backgroundExecutor;

  public final DirectExecutor immediateExecutor;

  public final ExecutorDefaults.MainExecutor mainExecutor;

  /** Executor that runs each command on the calling thread. */
  public static final class DirectExecutor implements Executor {
    @Override public void execute(Runnable command) {
      command.run();
    }
  }

  public TaskExecutors() {
    // Tasks wait in an unbounded queue once corePoolSize threads are busy.
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
            ExecutorDefaults.corePoolSize,
            ExecutorDefaults.maxPoolSize,
            1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    // Idle core threads also end after one second, so the pool can shrink to no threads.
    executor.allowCoreThreadTimeOut(true);
    this.backgroundExecutor = executor;
    this.immediateExecutor = new DirectExecutor();
    this.mainExecutor = ExecutorDefaults.instance.mainExecutor;
  }
}
