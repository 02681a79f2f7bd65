package drawing;

/**
 * The owner of a DrawView (PhotoEditor), told when a stroke is redone.
 */
public interface DrawListener {
}
