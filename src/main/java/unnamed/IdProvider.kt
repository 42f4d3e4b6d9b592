/*
 * Declares a contract for objects that expose an integer id.
 */
package unnamed

@ApiMarker
interface IdProvider {
    val id: Int
}
