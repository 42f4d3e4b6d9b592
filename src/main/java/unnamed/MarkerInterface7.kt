/*
 * Empty interface carrying the is3 annotation, with no members.
 */
package unnamed

@is3 interface MarkerInterface7
