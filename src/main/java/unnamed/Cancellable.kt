/*
 * Contract for an object whose ongoing work can be stopped through cancel.
 */
package unnamed

interface Cancellable {
    fun cancel()
}
