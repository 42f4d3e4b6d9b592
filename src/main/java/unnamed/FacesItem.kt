/*
 * Wraps face detection data; hashCode uses only data.faces, while equality compares all of data.
 */
package unnamed

data class FacesItem(
    val data: FacesDetectionData,
) : SkinItemSource {
    override fun hashCode(): Int = data.faces.hashCode()
}
