/*
 * The four item kinds that the editor canvas tells apart.
 */
package drawing;

/**
 * Kind of an item on the editor canvas; each item view carries its type as its tag.
 */
public enum ViewType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI
}
