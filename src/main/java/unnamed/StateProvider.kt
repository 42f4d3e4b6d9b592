/*
 * Supplies the current StateValue and nests an empty Marker interface.
 */
package unnamed

interface StateProvider {
    fun getState(): StateValue

    interface Marker
}
