/*
 * Declares a Modifier2 element that is told when a dismissal happens.
 */
package unnamed

@ServiceMarker
interface DismissCallback : Modifier2.Element {
    fun onDismiss()
}
