/*
 * Contract for objects that callers can start and stop.
 */
package unnamed

interface Startable {

    fun stop()

    fun start()
}
