/*
 * Interface whose title defaults to null and items to an empty sequence.
 */
package unnamed

interface ItemProvider4 {
    val title: String? get() = null
    val items: Sequence<Any> get() = emptySequence()
}
