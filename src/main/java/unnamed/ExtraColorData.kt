/*
 * Holds an optional path and a colour-cube flag, with equality over both fields and a hash that
 * matches it.
 */
package unnamed

class ExtraColorData(
    val path: String?,
    val colorCube: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ExtraColorData) {
            if (other.path == path &&
                other.colorCube == colorCube
            ) {
                return true
            }
            return false
        }
        return false
    }

    override fun hashCode(): Int {
        // A null path hashes to 0 through Kotlin's nullable hashCode, so hashing never throws
        // here.
        return colorCube.hashCode() + 31 * this.path.hashCode()
    }

    override fun toString(): String {
        return "ExtraColorData(path=" + this.path + ", isColorCube=" + this.colorCube + ')'
    }
}
