/*
 * A single check reporting whether the implementer is ready.
 */
package unnamed

interface Readiness {
    fun isReady(): Boolean
}
