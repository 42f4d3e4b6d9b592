/*
 * Single-method interface; maybeThrowError takes no arguments and returns nothing.
 */
package unnamed;

public interface ErrorThrower {
    void maybeThrowError();
}
