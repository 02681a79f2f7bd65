/*
 * The default body does nothing, so implementers override it only when needed.
 */
package tasks;

/**
 * Failure callback of a task; an implementation that adds nothing ignores the failure.
 */
public interface OnFailureListener {
  default void onFailure(Exception exception) {}
}
