/*
 * Lists four visibility values: shown, showing, hidden and hiding.
 */
package unnamed;

public enum VisibilityState {
    SHOWN,
    SHOWING,
    HIDDEN,
    HIDING
}
