package tasks;

/**
 * Success callback of a task, typed by the result.
 */
public interface TaskState<TResult> {
  void onSegmentationResult(TResult result);
}
