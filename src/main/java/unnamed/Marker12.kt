/*
 * An empty generic interface that has a type parameter but no members.
 */
package unnamed

interface Marker12<T>
