/*
 * A callback interface with one method that receives the new enabled flag.
 */
package unnamed

interface StateListener {
    fun onStateChanged(isEnabled: Boolean)
}
