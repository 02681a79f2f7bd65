/*
 * Stores the queue owner, render context and path given at construction in final fields and adds
 * no drawing logic of its own.
 */
package app.render;

import app.layer.RenderContext;
import app.scheduler.TaskQueueOwner;
import app.shape.ShapePath;

/**
 * View of one ShapePath inside its render context.
 */
public final class ShapePathView implements ShapeView {
    public final TaskQueueOwner queueOwner;
    public final RenderContext context;
    public final ShapePath shape;

    public ShapePathView(TaskQueueOwner queueOwner, RenderContext context, ShapePath shape) {
        this.queueOwner = queueOwner;
        this.context = context;
        this.shape = shape;
    }
}
