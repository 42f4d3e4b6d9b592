/*
 * Draws a circular progress indicator centered on the canvas origin. It draws a full-circle track
 * and arcs given as fractions of a turn, with optional rounded caps at both ends of each arc. The
 * radius, stroke width and cap size are set from outside, and direction starts at 1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ProgressArcDrawable extends ProgressDrawingDelegate {

    public float strokeWidth;
    public int direction;
    public float radius;
    public float capSize;

    public ProgressArcDrawable(CircularProgressSpec spec) {
        this.spec = spec;
        direction = 1;
    }

    public final int getSize() {
        // The indicator size plus the inset on both sides; for example, 40 + 2*4 = 48.
        return spec.indicatorSize + spec.indicatorInset *2;
    }

    public final void drawTrack(Canvas canvas, Paint paint) {
        int color = FlowUtils.compositeAlpha(spec.trackColor, drawable.alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        float trackRadius = radius;
        float startAngle = 0;
        float sweepAngle = 360;
        canvas.drawArc(new RectF(-trackRadius, -trackRadius, trackRadius, trackRadius), startAngle, sweepAngle, false, paint);
    }

    public final void drawArc(Canvas canvas, Paint paint, float startFraction, float endFraction, int color) {
        // Equal fractions draw nothing rather than a full circle.
        if (startFraction == endFraction) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        float directionFactor = direction;
        // Direction -1 mirrors both angles. For start 0.9 and end 0.1, the start angle is 324
        // degrees and the sweep is 0.2 of a turn, or 72 degrees.
        float startAngle = startFraction * 360.0f * directionFactor;
        // A fraction range that wraps past 1.0 continues around the circle.
        float sweepAngle = (endFraction >= startFraction
                ? endFraction - startFraction
                : 1.0f + endFraction - startFraction) * 360.0f * directionFactor;
        float arcRadius = radius;
        canvas.drawArc(new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius), startAngle, sweepAngle, false, paint);
        // Caps are drawn only with a positive cap size and a sweep of less than a full turn. The
        // paint is left in FILL style afterwards.
        if (!(capSize > 0 && Math.abs(sweepAngle) < 360)) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        drawCap(canvas, paint, strokeWidth, capSize, startAngle);
        drawCap(canvas, paint, strokeWidth, capSize, startAngle + sweepAngle);
    }

    public final void drawCap(Canvas canvas, Paint paint, float thickness, float length, float angle) {
        canvas.save();
        canvas.rotate(angle);
        // Each cap is a rounded rect centered on the ring at radius, as wide as the stroke and
        // spanning twice the length. It is drawn on a canvas rotated to the arc end, and save and
        // restore keep that rotation local.
        float left = this.radius - thickness / 2.0f;
        canvas.drawRoundRect(new RectF(left, length, this.radius + thickness / 2.0f, -length), length, length, paint);
        canvas.restore();
    }
}
