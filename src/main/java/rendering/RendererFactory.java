/*
 * Picks the wheel renderer by type and builds a fresh instance on each call, so callers never
 * share one.
 */
package rendering;

import app.drawing.DotRenderer;
import app.drawing.HaloRenderer;
import app.drawing.RenderBase;

/**
 * Type 1 gives the plain wheel of equal dots, any other type the halo wheel.
 */
public final class RendererFactory {
    public static RenderBase create(int type) {
        if (type == 1) {
            return new DotRenderer();
        }
        return new HaloRenderer();
    }
}
