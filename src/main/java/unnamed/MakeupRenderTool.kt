/*
 * Holds a makeup tool's type, configs and opacity with value equality.
 */
package unnamed

class MakeupRenderTool(val type: MakeupToolType, val configs: List<Any?>, val opacity: Int) {
    /**
     * configs uses List equality, so the same elements in a different order make the tools
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MakeupRenderTool) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (configs != other.configs) {
            return false
        }
        if (opacity != other.opacity) return false
        return true
    }

    /**
     * Hashes the same three fields as equals, in the same order, with multiplier 31.
     */
    override fun hashCode(): Int {
        return (type.hashCode() * 31 + configs.hashCode()) * 31 + opacity.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("MakeupRenderTool(type=")
        sb.append(type)
        sb.append(", configs=")
        sb.append(configs)
        sb.append(", opacity=")
        sb.append(opacity)
        sb.append(')')
        return sb.toString()
    }
}
