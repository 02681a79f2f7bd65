// Stand-in for Firebase Messaging's topic syncer (not served here): queued topic operations;
// scheduling only marks a sync as running, nothing is sent.
package topics;

import java.util.ArrayDeque;
import java.util.Queue;

public class TopicSyncer {
    public final Queue<Object> operations = new ArrayDeque<>();
    public boolean syncRunning;

    public synchronized void scheduleSync(long delay) {
        syncRunning = true;
    }
}
