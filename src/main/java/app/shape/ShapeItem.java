/*
 * Each implementation builds its ShapeView from the queue owner and render context that the caller
 * passes in.
 */
package app.shape;

import app.layer.RenderContext;
import app.render.ShapeView;
import app.scheduler.TaskQueueOwner;

/**
 * A part of a vector shape that makes its own view for drawing.
 */
public interface ShapeItem {
    ShapeView createView(TaskQueueOwner queueOwner, RenderContext context);
}
