/*
 * Immutable holder for a list of detected faces; the init block reads the list but stores nothing.
 */
package unnamed

data class FacesDetectionData(val faces: List<Any>) {
    init {
        faces.isEmpty()
        faces.size
        faces.size
    }
}
