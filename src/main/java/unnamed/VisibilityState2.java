/*
 * Two-state visibility enum in which Shown has ordinal 0 and Hidden has ordinal 1.
 */
package unnamed;

public enum VisibilityState2 {
    Shown,
    Hidden
}
