/*
 * Draws dot rings coloured by angle and distance as DotRenderer does, but each ring except ring 0
 * gets a dot size that grows from the inner rings to the outer ones. No ring gets more than 2 *
 * ringCount dots. points is refilled by index in the same way, leaving one ColorPoint per drawn
 * dot.
 */
package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;

import colors.ColorPoint;
import paint.PaintHolder;

public final class HaloRenderer extends RenderBase {

    public Paint paint = PaintHolder.getInstance().paint;
    public float[] hsv = new float[]{0, 0, 0};
    /**
     * Scales how strongly a ring's distance from the middle ring changes its dot size; the
     * constructor sets it to 1.2.
     */
    public float spacingFactor;

    public HaloRenderer() {
        spacingFactor = 1.2f;
    }

    @Override
    public void render() {
        double angle;
        int pointCountBefore = this.points.size();

        final float centerX = this.params.canvas.getWidth() / 2f;
        final int ringCount = this.params.ringCount;
        final float dotRadius = this.params.dotRadius;
        final float outerRadius = this.params.outerRadius;
        final float minRadius = this.params.minRadius;
        int dotIndex = 0;

        float radius;
        for(int currentRing = 0; currentRing < ringCount; ++currentRing) {
            radius = (float) currentRing / (ringCount - 1) * outerRadius;
            // every ring but the first is offset in size by its distance from the middle ring
            float maxRadiusForDots = Math.max(1.5f + dotRadius, (currentRing == 0 ? 0.0f : ((float) currentRing - ringCount / 2.0f) / ringCount * (spacingFactor * minRadius)) + minRadius);
            // 3.063052912151454 == 0.975 * PI

            int dotsPerRing = Math.min(Math.max(1, (int) (0.5 + 3.063052912151454 / Math.asin(maxRadiusForDots / radius))), 2 * ringCount);
            for (int i = 0; i < dotsPerRing; ++i) {
                // every other ring is turned by half a step
                angle = 2 * Math.PI * i / dotsPerRing + Math.PI / dotsPerRing * ((currentRing + 1) % 2);
                float centeredX = (float) (radius * Math.cos(angle)) + centerX;
                float centeredY = (float) (radius * Math.sin(angle)) + centerX;
                this.hsv[0] = (float) (180 * angle / Math.PI);
                this.hsv[1] = radius / outerRadius;
                this.hsv[2] = this.params.hue;

                paint.setColor(Color.HSVToColor(this.hsv));
                paint.setAlpha(Math.round(this.params.alpha * 255));
                this.params.canvas.drawCircle(centeredX, centeredY, (maxRadiusForDots - dotRadius), paint);

                // Existing entries are updated in place and new ones appended. Entries past this
                // frame's count are dropped after the loops.
                if (dotIndex >= pointCountBefore) {
                    this.points.add(new ColorPoint(this.hsv, centeredX, centeredY));
                } else {
                    ((ColorPoint) (this.points.get(dotIndex))).update(this.hsv, centeredX, centeredY);
                }
                ++dotIndex;
            }
        }
        this.points.subList(dotIndex, this.points.size()).clear();
    }
}
