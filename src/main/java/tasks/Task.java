package tasks;

/**
 * Abstract base with no members, typed by the result.
 */
public abstract class Task<TResult> {}
