package unnamed;

/**
 * Line annotation, uses 4 points.
 */
public final class LineAnnotation extends ShapeAnnotation {
    /**
     * Line point A.
     */
    public AnnotationPoint pointA;
    /**
     * Line point B.
     */
    public AnnotationPoint pointB;
    /**
     * Line point C.
     */
    public AnnotationPoint pointC;
    /**
     * Line point D.
     */
    public AnnotationPoint pointD;

    /**
     * The tag is the same for every instance and does not depend on the four points, which may be
     * null.
     */
    @Override
    public final String getTypeName() {
        return "line";
    }
}
