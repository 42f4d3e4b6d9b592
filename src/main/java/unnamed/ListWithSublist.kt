/*
 * Makes subList return a SubListView over this list and range.
 */
package unnamed

interface ListWithSublist<E> : List<E>, ReadOnlyCollectionLike<E> {
    override fun subList(fromIndex: Int, toIndex: Int): SubListView<E> {
        return SubListView(this, fromIndex, toIndex)
    }
}
