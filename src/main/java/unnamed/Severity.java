/*
 * Three severity levels whose declaration order gives WARNING, ERROR and HIDDEN the ordinals 0 to
 * 2.
 */
package unnamed;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN
}
