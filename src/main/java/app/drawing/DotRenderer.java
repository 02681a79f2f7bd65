/*
 * Draws concentric rings of dots, with hue taken from each dot's angle in degrees and saturation
 * from its distance to the centre. It keeps points as one ColorPoint per drawn dot in drawing
 * order, so after each call the list holds exactly this frame's dots.
 */
package app.drawing;

import android.graphics.Color;
import android.graphics.Paint;

import colors.ColorPoint;
import paint.PaintHolder;

public final class DotRenderer extends RenderBase  {

    public Paint paint = PaintHolder.getInstance().paint;
    public float[] hsv = new float[]{0, 0, 0};

    public DotRenderer() {
    }

    @Override
    public void render() {
        double angle;
        float centeredX;
        float centeredY;
        int pointsBefore = this.points.size();

        float centerX = this.params.canvas.getWidth() / 2f;
        int ringCount = this.params.ringCount;
        float outerRadius = this.params.outerRadius;

        int index = 0;
        float radius;
        for(int i = 0; i < ringCount; ++i) {
            radius = (float) i / (ringCount - 1) * outerRadius;
            float dotRadius = this.params.minRadius;
            // 3.063052912151454 == 0.975 * PI
            int dotsPerRing = Math.max(1, (int) (3.063052912151454 / Math.asin(dotRadius / radius) + 0.5));

            for(int j = 0; j < dotsPerRing; ++j) {
                // every other ring is turned by half a step
                angle = 2 * Math.PI * j / dotsPerRing + Math.PI / dotsPerRing * ((i + 1) % 2);
                centeredX = (float) (radius * Math.cos(angle)) + centerX;
                centeredY = (float) (radius * Math.sin(angle)) + centerX;
                this.hsv[0] = (float) (180 * angle / Math.PI);
                this.hsv[1] = radius / outerRadius;
                this.hsv[2] = this.params.hue;

                paint.setColor(Color.HSVToColor(this.hsv));
                // setColor also sets alpha, so alpha has to come after it; an alpha of 0.5 becomes
                // Math.round(127.5) = 128.
                paint.setAlpha(Math.round(this.params.alpha * 255));
                this.params.canvas.drawCircle(centeredX, centeredY, (dotRadius - this.params.dotRadius), paint);
                // Entries are reused by index; those past this frame's count are dropped below.
                if(index >= pointsBefore) {
                    this.points.add(new ColorPoint(this.hsv, centeredX, centeredY));
                } else {
                    ((ColorPoint) (this.points.get(index))).update(this.hsv, centeredX, centeredY);
                }
                ++index;
            }
        }
        this.points.subList(index, this.points.size()).clear();
    }
}
