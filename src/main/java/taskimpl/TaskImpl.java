/*
 * Holds a task's outcome and its pending completion listeners under one lock. Listeners added
 * before completion wait in listeners until notifyListeners runs them and clears the list, so each
 * runs once. Listeners added after completion are dispatched at once. Either way, each callback is
 * posted to the main thread through TaskExecutors.
 */
package taskimpl;

import java.util.ArrayList;

import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskExecutors;

/**
 * The task a TaskCompletionSource completes. Listeners run on the main thread, once each.
 */
public final class TaskImpl<TResult> extends Task<TResult> {
  public final Object lock = new Object();
  public boolean complete;
  public Exception exception;
  public TResult result;
  public final ArrayList<OnCompleteListener<TResult>> listeners = new ArrayList<>();

  /** Called with the lock held, once the task is complete. */
  public void notifyListeners() {
    for (OnCompleteListener<TResult> listener : listeners) {
      listener.onComplete(this);
    }
    listeners.clear();
  }

  @Override
  public Task<TResult> addOnSuccessListener(final OnSuccessListener<TResult> listener) {
    return addListener(new OnCompleteListener<TResult>() {
      @Override public void onComplete(Task<TResult> task) {
        // A null exception counts as success, even when result itself is null.
        if (exception == null) {
          listener.onSuccess(result);
        }
      }
    });
  }

  @Override
  public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
    return addListener(new OnCompleteListener<TResult>() {
      @Override public void onComplete(Task<TResult> task) {
        if (exception != null) {
          listener.onFailure(exception);
        }
      }
    });
  }

  private Task<TResult> addListener(final OnCompleteListener<TResult> listener) {
    // The stored wrapper only posts the callback, so only the posting happens while the lock is
    // held and the callback itself always runs later on the main thread.
    final OnCompleteListener<TResult> onMain = new OnCompleteListener<TResult>() {
      @Override public void onComplete(final Task<TResult> task) {
        TaskExecutors.instance.mainExecutor.execute(new Runnable() {
          @Override public void run() {
            listener.onComplete(task);
          }
        });
      }
    };
    synchronized (lock) {
      // Checked under the lock, so a listener can't slip in between completion and notifyListeners
      // and be missed.
      if (complete) {
        onMain.onComplete(this);
      } else {
        listeners.add(onMain);
      }
    }
    return this;
  }
}
