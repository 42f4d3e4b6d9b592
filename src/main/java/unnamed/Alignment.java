/*
 * Six anchor positions: left, center or right on the top or bottom edge.
 */
package unnamed;

public enum Alignment {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT
}
