/*
 * Enum with two values, STABLE and UNSTABLE, and an empty implicitly private constructor.
 */
package unnamed;

public enum Stability {
    STABLE, UNSTABLE;

    Stability() {
    }
}
