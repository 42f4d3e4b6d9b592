/*
 * Specializes ItemSource2 to AdView2 items and adds no members of its own.
 */
package unnamed

interface ItemProvider : ItemSource2<AdView2>
