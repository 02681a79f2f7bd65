package app.layer;

/**
 * The layer that shape views draw into.
 */
public class RenderContext {
}
