/*
 * Empty marker interface, covariant in T, so a Resolvable of a subtype fits where one of its
 * supertype is expected.
 */
package unnamed

interface Resolvable<out T>
