/*
 * Wraps a BodyPartMap as a SkinItemSource, with data-class equality and copying over that map.
 */
package unnamed

data class BodyPartsItem(val data: BodyPartMap) : SkinItemSource
