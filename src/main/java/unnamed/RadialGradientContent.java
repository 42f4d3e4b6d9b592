/*
 * Gradient element with five public, mutable point fields whose shape type is always reported as
 * radialGradient.
 */
package unnamed;

public final class RadialGradientContent extends GradientElement {
    public AnnotationPoint startPoint;
    public AnnotationPoint endPoint;
    public AnnotationPoint positions;
    public AnnotationPoint colors;
    public AnnotationPoint opacity;

    @Override
    public final String getShapeType() {
        return "radialGradient";
    }
}
