/*
 * Declares a source of SortableEntry values: a key, and a selection built from a boolean array.
 */
package unnamed;

interface KeyedSelector {
    SortableEntry getKey();
    SortableEntry createSelection(final boolean[] arr);
}
