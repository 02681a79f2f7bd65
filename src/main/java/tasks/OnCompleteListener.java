/*
 * Callback that receives a Task typed by its result value.
 */
package tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
