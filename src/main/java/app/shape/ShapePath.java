/*
 * Immutable model of one named path item, holding its PathData, an index and a hidden flag;
 * createView turns it into a ShapePathView with the given queue owner and render context.
 */
package app.shape;

import app.animation.PathData;
import app.layer.RenderContext;
import app.render.ShapePathView;
import app.render.ShapeView;
import app.scheduler.TaskQueueOwner;

public final class ShapePath implements ShapeItem {

    public final int index;

    public final String name;

    public final PathData shapeData;

    public final boolean hidden;

    public ShapePath(String name, int index, PathData shapeData, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shapeData = shapeData;
        this.hidden = hidden;
    }

    @Override
    public final String toString() {
        // Only name and index are printed, for example ShapePath{name=p, index=2}; shapeData and
        // hidden are left out.
        return new StringBuilder("ShapePath{name=").append(this.name).append(", index=")
                .append(this.index).append('}').toString();
    }

    @Override
    public final ShapeView createView(TaskQueueOwner queueOwner, RenderContext context) {
        return new ShapePathView(queueOwner, context, this);
    }
}
