package events;

/**
 * Stands in for a Firebase event listener type (not served here); the app calls none of its
 * members.
 */
public interface EventListener {
}
