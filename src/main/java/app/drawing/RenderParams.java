/*
 * Plain settings the renderers read on each render: ring layout, dot sizes, colour values and the
 * canvas.
 */
package app.drawing;

import android.graphics.Canvas;

public final class RenderParams {
    public int ringCount;
    public float outerRadius;
    public float minRadius;
    public float alpha;
    public float hue;
    public float dotRadius;
    public Canvas canvas;

    public RenderParams() {
        super();
    }
}
