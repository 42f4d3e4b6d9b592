/*
 * Marker interface with a type parameter T and no members.
 */
package unnamed

interface ParserCallbacks<T>
