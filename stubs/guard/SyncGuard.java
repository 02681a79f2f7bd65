package guard;

/**
 * Stands in for a Firebase internal (not served here): work run under its lock.
 */
public final class SyncGuard {
    public interface Action {
        Object execute();
    }
}
