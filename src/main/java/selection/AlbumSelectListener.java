package selection;

/**
 * Marks the screen that opens the album tapped in the album list.
 */
public interface AlbumSelectListener {
}
