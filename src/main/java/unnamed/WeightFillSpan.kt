/*
 * Modifier element that carries a weight and a fill flag into a ScaleAlphaState node: createState
 * copies them into a new node as scale and alpha, updateState copies them onto an existing one,
 * and writeProperties exposes both under the name weight.
 */
package unnamed

class WeightFillSpan(
    val weight: Float,
    val fill: Boolean
) : ModifierNodeElement<ScaleAlphaState>() {
    override fun createState(): ScaleAlphaState {
        return ScaleAlphaState().apply {
            scale = weight
            alpha = fill
        }
    }

    override fun updateState(node: ScaleAlphaState) {
        node.scale = weight
        node.alpha = fill
    }

    override fun writeProperties(info: InspectorInfo) {
        info.name = "weight"

        val properties = info.properties

        properties["weight"] = weight
        properties["fill"] = fill
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherSpan = other as? WeightFillSpan ?: return false
        return weight == otherSpan.weight && fill == otherSpan.fill
    }

    override fun hashCode(): Int {
        // Built from the same two fields that equals compares.
        return weight.hashCode() * 31 + fill.hashCode()
    }
}
