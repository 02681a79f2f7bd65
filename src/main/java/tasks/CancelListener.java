/*
 * Callback asked to cancel a task, given the options it started with.
 */
package tasks;

public interface CancelListener {
    void cancelTask(SaveOptions options);
}
