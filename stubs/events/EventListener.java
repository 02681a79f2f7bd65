// Stand-in for a Firebase event listener type (not served here); the app calls none of its
// members.
package events;

public interface EventListener {
}
