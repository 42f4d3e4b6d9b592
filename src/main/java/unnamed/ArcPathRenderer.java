/*
 * Passes factor*size with 180 and 90 to arcTo, then draws a line to (factor*size, 0), because sin
 * 90° is 1 and sin 0° is 0.
 */
package unnamed;

public final class ArcPathRenderer extends PathRenderer {
    @Override // unnamed.PathRenderer
    public final void drawArc(PathBuilder pathBuilder, float size, float factor) {
        pathBuilder.arcTo(factor * size, 180.0f, 90.0f);
        double d = factor;
        double d2 = size;
        pathBuilder.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * d * d2), (float) (Math.sin(Math.toRadians(0.0d)) * d * d2));
    }
}
