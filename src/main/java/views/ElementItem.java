package views;

/**
 * An element of the editor canvas, as PhotoEditor.elements lists them.
 */
public final class ElementItem {
}
