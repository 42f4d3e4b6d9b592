/*
 * Holds one BodyShapePoints value as a data class usable as a SkinItemSource.
 */
package unnamed

data class BodyItem(
    val data: BodyShapePoints,
) : SkinItemSource
