package tasks;

/**
 * Marker type with no members, typed by the result.
 */
public interface TaskState<TResult> {}
