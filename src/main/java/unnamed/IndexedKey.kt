/*
 * Exposes a nullable key paired with an integer position.
 */
package unnamed

internal interface IndexedKey {
    val key: Any?
    val index: Int
}
