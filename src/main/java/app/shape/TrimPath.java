/*
 * Immutable trim item that holds animatable start, end and offset values, an int type and a hidden
 * flag. createView builds a TrimPathView from the render context and this item only; the queue
 * owner is not passed on.
 */
package app.shape;

import app.animation.AnimatableValue;
import app.layer.RenderContext;
import app.render.ShapeView;
import app.render.TrimPathView;
import app.scheduler.TaskQueueOwner;

public final class TrimPath implements ShapeItem {
    public final AnimatableValue end;
    public final AnimatableValue offset;
    public final AnimatableValue start;
    public final int type;

    public final boolean hidden;

    public TrimPath(String name, int type, AnimatableValue start, AnimatableValue end, AnimatableValue offset, boolean hidden) {
        this.hidden = hidden;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    @Override
    public final String toString() {
        // Each value prints through its own toString, for example Trim Path: {start: a, end: b,
        // offset: c}; type and hidden are left out.
        StringBuilder builder = new StringBuilder("Trim Path: {start: ");
        builder.append(this.start);
        builder.append(", end: ");
        builder.append(this.end);
        builder.append(", offset: ");
        builder.append(this.offset);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final ShapeView createView(TaskQueueOwner queueOwner, RenderContext context) {
        return new TrimPathView(context, this);
    }
}
