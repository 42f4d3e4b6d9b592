/*
 * Extends the listener base with an accessor for a current, possibly null, value.
 */
package unnamed

interface ErrorThrower : ListenerBase {
    fun currentValue(): Any?
}
