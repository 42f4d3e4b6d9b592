/*
 * Iterator over elements of any type, nulls included, adding no members of its own.
 */
package unnamed

interface ObjectIterator : Iterator<Any?>
