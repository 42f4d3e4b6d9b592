/*
 * Declares a single getter that returns an untyped value, which may be null.
 */
package unnamed

interface ValueProvider12 {
    fun get(): Any?
}
