/*
 * Node named "marker" that stores an optional stroke width, a selected flag and four
 * AnnotationPoint slots; beyond its name it has no logic.
 */
package unnamed;

public final class MarkerSpan extends BaseSpan implements NonRenderedElement {
    public Float strokeWidth;
    public boolean selected;
    public AnnotationPoint startMarker;
    public AnnotationPoint middleMarker;
    public AnnotationPoint endMarker;
    public AnnotationPoint labelMarker;

    @Override
    public final String getNodeName() {
        return "marker";
    }
}
