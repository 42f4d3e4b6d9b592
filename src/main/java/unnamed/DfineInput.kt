/*
 * Model input pairing a detector with the fixed dfine model entry; equality and hashing use both.
 */
package unnamed

class DfineInput(val detector: Detector) : ModelInput() {
    val entry: ModelEntry = ModelEntries.dfine

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DfineInput) return false
        if (entry != other.entry) return false
        if (detector != other.detector) return false
        return true
    }

    /**
     * Entry hash times 31 plus detector hash, consistent with equals.
     */
    override fun hashCode(): Int = entry.hashCode() * 31 + detector.hashCode()

    override fun toString(): String = "Dfine(entry=$entry, detector=$detector)"
}
