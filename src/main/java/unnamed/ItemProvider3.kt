/*
 * Functional interface mapping an index to a ProvidedItem, callable with indexing syntax.
 */
package unnamed

public fun interface ItemProvider3 {
    public operator fun get(index: Int): ProvidedItem
}
