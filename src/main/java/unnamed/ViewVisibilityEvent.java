/*
 * Two events marking when a view appears or disappears.
 */
package unnamed;

public enum ViewVisibilityEvent {
    VIEW_APPEAR,

    VIEW_DISAPPEAR
}
