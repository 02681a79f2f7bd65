package app.render;

/**
 * The drawing side of a shape item.
 */
public interface ShapeView {
}
