/*
 * Holds the popular-tools settings read under the keys enabled, tools and type, with defaults for
 * each. Two derived flags interpret the raw integers, and equality and hashing cover all three
 * fields.
 */
package unnamed

class PopularToolsConfig : ConfigBase2() {
    @xte("enabled")
    private val enabled: Int = 0

    @xte(value = "tools")
    val tools: List<String> = defaultTools

    @xte(value = "type")
    private val type: Int = 1

    val isEnabled: Boolean
        get() = enabled.compareTo(0) > 0

    val isSpecialType: Boolean
        get() = type == 2

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PopularToolsConfig) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (tools != other.tools) {
            return false
        }
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        // Folds the fields with the multiplier 31, matching the fields that equals compares.
        result = result * 31 + tools.hashCode()
        return result * 31 + type.hashCode()
    }

    override fun toString(): String =
        "PopularToolsConfig(enabled=$enabled, tools=$tools, type=$type)"

    companion object {
        @JvmField
        val defaultTools: List<String> =
            listOf(ToolKind.SCULPT, ToolKind.RETOUCH, ToolKind.HAIR_COLOR, ToolKind.SHAPE).map { it.key }
    }

}
