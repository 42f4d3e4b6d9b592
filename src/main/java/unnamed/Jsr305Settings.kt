/*
 * Holds a global and an optional migration report level plus per-annotation levels, compared and
 * hashed by value.
 */
package unnamed

class Jsr305Settings(
    val globalLevel: ReportLevel,
    val migrationLevel: ReportLevel?
) {
    /**
     * Always empty here, so allIgnored depends on the two other levels alone.
     */
    val userDefinedLevels: Map<FqName2, ReportLevel> = emptyMap()

    init {
        // The lazy value is never read
        LazyFactory2.create { toString() }
    }

    /**
     * True only when both levels are IGNORE; a null migrationLevel, for example, gives false.
     */
    val allIgnored: Boolean =
        globalLevel == ReportLevel.IGNORE &&
            migrationLevel == ReportLevel.IGNORE &&
            userDefinedLevels.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevels != other.userDefinedLevels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        // A null migrationLevel contributes 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevels.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=" +
            "$globalLevel, migrationLevel=$migrationLevel, " +
            "userDefinedLevelForSpecificAnnotation=$userDefinedLevels)"
    }
}
