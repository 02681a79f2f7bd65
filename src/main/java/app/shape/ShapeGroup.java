/*
 * Immutable model of a named group of shape items with a hidden flag. createView wraps it in a
 * ShapeGroupView along with the given queue owner and render context. toString prints the name
 * followed by each child's own toString.
 */
package app.shape;

import java.util.Arrays;
import java.util.List;

import app.layer.RenderContext;
import app.render.ShapeGroupView;
import app.render.ShapeView;
import app.scheduler.TaskQueueOwner;

public final class ShapeGroup implements ShapeItem {
    public final String name;
    public final List<ShapeItem> shapes;
    public final boolean hidden;

    public ShapeGroup(List shapes, boolean hidden, String name) {
        this.name = name;
        // The list is stored as passed, without a copy, so later changes the caller makes to it
        // show up here.
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ShapeGroup{name='");
        builder.append(this.name);
        builder.append("' Shapes: ");
        // For example, name "g" with an empty list gives ShapeGroup{name='g' Shapes: []}.
        builder.append(Arrays.toString(this.shapes.toArray()));
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final ShapeView createView(TaskQueueOwner queueOwner, RenderContext context) {
        return new ShapeGroupView(queueOwner, context, this);
    }
}
