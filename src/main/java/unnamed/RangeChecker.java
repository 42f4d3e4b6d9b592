/*
 * Callback contract that reports whether a given layout position is within range.
 */
package unnamed;

public interface RangeChecker {

    boolean isInRange(int layoutPosition);
}
