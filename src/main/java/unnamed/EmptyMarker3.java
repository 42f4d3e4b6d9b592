/*
 * A package-private marker interface that declares no members, so implementers provide nothing.
 */
package unnamed;

interface EmptyMarker3 {}
