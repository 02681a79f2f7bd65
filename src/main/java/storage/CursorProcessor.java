/*
 * Appends one row per recordEntry call, in call order, with no deduplication. Each row is an
 * Object[] holding the boxed instance id, the status and the task id.
 */
package storage;

import java.util.ArrayList;
import java.util.List;

import logging.TaskLogger;
import retry.RetryPolicy;

/**
 * Keeps the status recorded for each task instance read from a cursor.
 */
public final class CursorProcessor {
    public static final TaskLogger LOGGER = new TaskLogger("CursorProcessor");
    public final List<Object[]> entries = new ArrayList<>();

    public void recordEntry(int instanceId, RetryPolicy.Status status, String taskId) {
        entries.add(new Object[]{instanceId, status, taskId});
    }

    public interface Mapper {
        Object apply(Object cursor);
    }
}
