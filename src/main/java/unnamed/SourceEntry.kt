/*
 * Pairs a model spec with a default asset as a value key, comparing both fields for equality.
 */
package unnamed

class SourceEntry(val spec: ModelSpec, val defaultSource: ModelAsset) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else (other is SourceEntry &&
            spec == other.spec &&
            defaultSource == other.defaultSource)
    }

    /**
     * The hash is spec's hash times 31 plus the hash of defaultSource.value; for example, hashes 2
     * and 5 give 67.
     */
    override fun hashCode(): Int = spec.hashCode() * 31 + defaultSource.value.hashCode()

    override fun toString(): String = "Entry(spec=$spec, defaultSource=$defaultSource)"
}
