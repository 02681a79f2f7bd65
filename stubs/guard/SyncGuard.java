// Stand-in for a Firebase internal (not served here): work run under its lock.
package guard;

public final class SyncGuard {
    public interface Action {
        Object execute();
    }
}
