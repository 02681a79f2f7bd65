/*
 * Stores the queue owner, render context and group given at construction in final fields and adds
 * no drawing logic of its own.
 */
package app.render;

import app.layer.RenderContext;
import app.scheduler.TaskQueueOwner;
import app.shape.ShapeGroup;

/**
 * View of one ShapeGroup inside its render context.
 */
public final class ShapeGroupView implements ShapeView {
    public final TaskQueueOwner queueOwner;
    public final RenderContext context;
    public final ShapeGroup shape;

    public ShapeGroupView(TaskQueueOwner queueOwner, RenderContext context, ShapeGroup shape) {
        this.queueOwner = queueOwner;
        this.context = context;
        this.shape = shape;
    }
}
