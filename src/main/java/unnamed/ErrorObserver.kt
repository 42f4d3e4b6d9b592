/*
 * Event observer that is additionally notified of errors as Throwable.
 */
package unnamed

interface ErrorObserver : EventObserver {
    fun onError(error: Throwable)
}
