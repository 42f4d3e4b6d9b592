/*
 * Holds a switch that turns generation limits on and a limit for each category, and decides when a
 * tool category has used up its allowance. Equality and hashing cover both fields.
 */
package unnamed

import java.util.Locale

class AiGenerationsLimitsConfig(
    val enabled: Int = 0,
    val categoryCounts: Map<String, Int> = emptyMap(),
) : ConfigBase2() {
    /**
     * True only when enabled is positive and the category's lowercased name has a limit that the
     * count meets. For example, with a limit of 3, a count of 2 gives false and 3 or more gives
     * true. Locale.ROOT makes the lowercasing give the same result on every device.
     */
    fun isLimitReached(type: ToolCategory, generationsCount: Int): Boolean {
        val toolName = type.name
        return enabled > 0 && categoryCounts.containsKey(
            toolName.lowercase(
                Locale.ROOT
            )
        ) && categoryCounts[toolName.lowercase(Locale.ROOT)].let { it != null && generationsCount >= it }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AiGenerationsLimitsConfig) return false
        if (other.enabled != this.enabled) return false
        if (other.categoryCounts != this.categoryCounts) return false
        return true
    }

    override fun hashCode(): Int {
        var acc = 0
        acc = acc * 31 + this.enabled.hashCode()
        acc = acc * 31 + this.categoryCounts.hashCode()
        return acc
    }

    override fun toString(): String {
        return "AiGenerationsLimitsConfig(enabled=${this.enabled}, categoryCounts=${this.categoryCounts})"
    }
}
