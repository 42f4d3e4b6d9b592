/*
 * Indeterminate circular progress indicator that draws a filled background circle behind a ring
 * drawable. The constructor sets 8 dp padding, a 4 dp ring stroke, one ring color and round caps.
 * setColorSchemeColors, setStyle and setProgressBackgroundColor replace these later. Each change
 * to ring state is followed by invalidateSelf on the drawable. onMeasure recomputes the ring
 * radius from the padded size every time the view is measured.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ProgressBar;

public final class CircularProgressBar extends ProgressBar implements StyleableView {
    public final Paint circlePaint;
    public final ProgressRingDrawable drawable;

    public CircularProgressBar(Context context) {
        super(context);
        this.circlePaint = new Paint(1);
        // Color 0 has zero alpha, so the background circle is invisible until
        // setProgressBackgroundColor or setStyle sets a color.
        this.circlePaint.setColor(0);
        // density converts the 4 dp stroke below to pixels; at density 2.0 the stroke is 8 px.
        float density = this.getResources().getDisplayMetrics().density;
        int padding = Dimensions.dpToPx(context, 8.0F);
        this.setPadding(padding, padding, padding, padding);
        this.drawable = new ProgressRingDrawable(context);
        ProgressRingDrawable progressDrawable = this.drawable;
        RingState ring = progressDrawable.ring;
        ring.strokeWidth = 4.0F * density;
        // The width is stored on the ring and also pushed to its paint; onMeasure reads the stored
        // value, so the two must stay equal.
        ring.paint.setStrokeWidth(ring.strokeWidth);
        progressDrawable.invalidateSelf();
        int[] colors = new int[]{-65536};
        progressDrawable = this.drawable;
        ring = progressDrawable.ring;
        ring.colors = colors;
        int firstColor = colors[0];
        // colorIndex returns to 0 and currentColor to the first entry, so the drawable starts from
        // the new list's first color.
        ring.colorIndex = 0;
        ring.currentColor = firstColor;
        progressDrawable.invalidateSelf();
        progressDrawable = this.drawable;
        Paint.Cap cap = Paint.Cap.ROUND;
        progressDrawable.ring.paint.setStrokeCap(cap);
        progressDrawable.invalidateSelf();
        this.setIndeterminateDrawable(this.drawable);
        this.setIndeterminate(true);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // The radius is half the smaller side of the whole view, padding included, so the circle
        // extends behind the padded ring.
        canvas.drawCircle((float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, (float) Math.min(this.getWidth(), this.getHeight()) / 2.0F, this.circlePaint);
        super.onDraw(canvas);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 100x100 measured view with 8 px padding on each side leaves 84 px. With a 4
        // px stroke, the ring radius is 84 / 2 - 4 = 38.
        int width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int height = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        ProgressRingDrawable progressDrawable = this.drawable;
        float minWidthHeight = (float) Math.min(width, height);
        float strokeWidth = this.drawable.ring.strokeWidth;
        float divisor = 2.0F;
        // Fit the ring inside the padded area, leaving room for the stroke
        progressDrawable.ring.ringRadius = minWidthHeight / divisor - strokeWidth;
        progressDrawable.invalidateSelf();
    }

    public void setColorSchemeColors(int... colors) {
        ProgressRingDrawable progressDrawable = this.drawable;
        RingState ring = progressDrawable.ring;
        ring.colors = colors;
        ring.colorIndex = 0;
        // An empty array throws here, after colors has already been stored on the ring.
        int firstColor = colors[0];
        ring.colorIndex = 0;
        ring.currentColor = firstColor;
        progressDrawable.invalidateSelf();
    }

    public void setProgressBackgroundColor(int color) {
        this.circlePaint.setColor(color);
    }

    @Override
    public void setStyle(ProgressStyle style) {
        float strokeWidth = style.resolveStrokeWidth(this.getContext());
        ProgressRingDrawable progressDrawable = this.drawable;
        RingState ring = progressDrawable.ring;
        ring.strokeWidth = strokeWidth;
        ring.paint.setStrokeWidth(strokeWidth);
        progressDrawable.invalidateSelf();
        Integer styleColor = style.color;
        // A null style color falls back to ThemeColors.defaultColor, so the ring always gets
        // exactly one color.
        int[] colors = new int[]{styleColor == null ? ThemeColors.defaultColor : styleColor};
        RingState colorRing = progressDrawable.ring;
        colorRing.colors = colors;
        int firstColor = colors[0];
        colorRing.colorIndex = 0;
        colorRing.currentColor = firstColor;
        progressDrawable.invalidateSelf();
        int backgroundColor = style.getBackgroundColor();
        this.circlePaint.setColor(backgroundColor);
        // postInvalidate schedules a redraw of the view so the new background color appears, and
        // it may be called off the UI thread.
        this.postInvalidate();
    }
}
