/*
 * Stores the render context and trim path in final fields; unlike the other shape views it takes
 * no TaskQueueOwner.
 */
package app.render;

import app.layer.RenderContext;
import app.shape.TrimPath;

/**
 * View of one TrimPath inside its render context.
 */
public final class TrimPathView implements ShapeView {
    public final RenderContext context;
    public final TrimPath trimPath;

    public TrimPathView(RenderContext context, TrimPath trimPath) {
        this.context = context;
        this.trimPath = trimPath;
    }
}
