/*
 * Two layout directions, each holding its lowercase text label.
 */
package unnamed;

public enum Orientation {
    HORIZONTAL("horizontal"),
    VERTICAL("vertical");

    public final String label;

    Orientation(String label) {
        this.label = label;
    }
}
