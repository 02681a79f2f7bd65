/*
 * Stores the queue owner, render context and stroke given at construction in final fields and adds
 * no drawing logic of its own here.
 */
package app.render;

import app.layer.RenderContext;
import app.scheduler.TaskQueueOwner;
import app.shape.ShapeStroke;

/**
 * View of one ShapeStroke inside its render context.
 */
public final class ShapeStrokeView implements ShapeView {
    public final TaskQueueOwner queueOwner;
    public final RenderContext context;
    public final ShapeStroke shape;

    public ShapeStrokeView(TaskQueueOwner queueOwner, RenderContext context, ShapeStroke shape) {
        this.queueOwner = queueOwner;
        this.context = context;
        this.shape = shape;
    }
}
