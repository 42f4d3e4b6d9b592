/*
 * Two edge modes, each carrying a lowercase text label.
 */
package unnamed;

public enum EdgeMode {
    CLAMP("clamp"),
    RING("ring");

    public final String label;

    EdgeMode(String label) {
        this.label = label;
    }
}
