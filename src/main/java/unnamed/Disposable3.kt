/*
 * Declares a one-method contract that implementers fulfil when dispose is called.
 */
package unnamed

public interface Disposable3 {
    public fun dispose()
}
