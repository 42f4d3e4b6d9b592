/*
 * Holds a report level for before sinceVersion and one for after it. The one-argument constructor
 * uses the same level on both sides, starting from version 1.0.
 */
package unnamed

import kotlin.KotlinVersion

data class JavaNullabilityAnnotationsStatus(
    val reportLevelBefore: ReportLevel,
    val sinceVersion: KotlinVersion?,
    val reportLevelAfter: ReportLevel
) {

    constructor(reportLevel: ReportLevel) : this(reportLevel, KotlinVersion(1, 0), reportLevel)

    override fun toString(): String {
        return "JavaNullabilityAnnotationsStatus(reportLevelBefore=$reportLevelBefore, sinceVersion=$sinceVersion, reportLevelAfter=$reportLevelAfter)"
    }


    override fun hashCode(): Int {
        var result = reportLevelBefore.hashCode()
        // A null sinceVersion hashes to 0 through Kotlin's nullable hashCode.
        result = 31 * result + sinceVersion.hashCode()
        result = 31 * result + reportLevelAfter.hashCode()
        return result
    }


    companion object {
        /**
         * The default uses STRICT both before and after version 1.0.
         */
        val DEFAULT = JavaNullabilityAnnotationsStatus(ReportLevel.STRICT, KotlinVersion(1, 0), ReportLevel.STRICT)
    }

}
