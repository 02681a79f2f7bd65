/*
 * Completes its TaskImpl exactly once under the task's lock: the first setResult or setException
 * stores the outcome, wakes threads waiting on that lock and notifies listeners, and later calls
 * change nothing.
 */
package tasks;

import taskimpl.TaskImpl;

/**
 * Completes the held task once, either with a result or with an exception.
 */
public final class TaskCompletionSource<TResult> {
  public final TaskImpl<TResult> task = new TaskImpl<>();

  public void setException(Exception exception) {
    synchronized (task.lock) {
      if (!task.complete) {
        task.complete = true;
        task.exception = exception;
        task.lock.notifyAll();
        task.notifyListeners();
      }
    }
  }

  public void setResult(TResult result) {
    synchronized (task.lock) {
      if (!task.complete) {
        task.complete = true;
        task.result = result;
        task.lock.notifyAll();
        task.notifyListeners();
      }
    }
  }
}
