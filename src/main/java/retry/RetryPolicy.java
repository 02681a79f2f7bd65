/*
 * Holds the single status value that CursorProcessor records against task instances.
 */
package retry;

public final class RetryPolicy {
    public enum Status {
        MAX_RETRIES_REACHED
    }
}
