/*
 * Generic interface with no members, parameterized by V.
 */
package unnamed

interface Holder3<V>
