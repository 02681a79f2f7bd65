package tasks;

/**
 * The options a cancelled task was started with.
 */
public final class SaveOptions {
}
