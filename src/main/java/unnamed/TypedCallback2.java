/*
 * Fixes Callback5's type arguments to a ValueProvider11 of T and to T itself.
 */
package unnamed;

interface TypedCallback2<T> extends Callback5<ValueProvider11<T>, T> {}
