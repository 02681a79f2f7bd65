/*
 * Immutable stroke description that holds a color, a gradient, a list of AnimatableValue entries,
 * line cap and join codes, a float, an AnimatableInteger and a hidden flag. createView hands it to
 * a ShapeStrokeView together with the queue owner and render context.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

import app.animation.AnimatableInteger;
import app.animation.AnimatableValue;
import app.animation.GradientColor;
import app.layer.RenderContext;
import app.render.ShapeStrokeView;
import app.render.ShapeView;
import app.scheduler.TaskQueueOwner;

public final class ShapeStroke implements ShapeItem {
    public final AnimatableValue color;
    public final GradientColor gradient;
    public final int lineCap;
    public final int lineJoin;
    public final AnimatableValue longs;
    public final List<AnimatableValue> values;

    public final boolean hidden;

    public final float floatValue;

    public final AnimatableInteger integerValue;

    public final String name;

    /**
     * Parameters come in a different order from the fields: name, color, values, integerValue,
     * gradient, longs, lineCap, lineJoin, floatValue, hidden. A swapped pair of AnimatableValue or
     * int arguments would still compile.
     */
    public ShapeStroke(String name, AnimatableValue color, ArrayList values, AnimatableInteger integerValue, GradientColor gradient, AnimatableValue longs, int lineCap, int lineJoin, float floatValue, boolean hidden) {
        this.name = name;
        this.color = color;
        this.values = values;
        this.longs = longs;
        this.integerValue = integerValue;
        this.gradient = gradient;
        this.hidden = hidden;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.floatValue = floatValue;
    }

    @Override
    public final ShapeView createView(TaskQueueOwner queueOwner, RenderContext context) {
        return new ShapeStrokeView(queueOwner, context, this);
    }
}
