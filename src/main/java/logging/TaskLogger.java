/*
 * Holds only a fixed tag string, set once at construction.
 */
package logging;

/**
 * Logs under one tag.
 */
public final class TaskLogger {
    public final String tag;

    public TaskLogger(String tag) {
        this.tag = tag;
    }
}
