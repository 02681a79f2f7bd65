/*
 * Callers must check for null before using the path.
 */
package app.utils;

/**
 * Result of a save: the saved file's path, or null when it failed.
 */
public interface ResultCallback {
    void onResult(String filePath);
}
