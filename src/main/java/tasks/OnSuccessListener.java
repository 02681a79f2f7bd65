/*
 * Receives the task's result once the task succeeds; the result may be null.
 */
package tasks;

/**
 * Success callback of a task, typed by the result.
 */
public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
