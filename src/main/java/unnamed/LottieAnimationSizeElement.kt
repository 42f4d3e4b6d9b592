/*
 * Compose modifier element that passes a width and height to a LottieAnimationSizeNode: create()
 * builds the node, and update() writes new sizes onto the existing one.
 */
package unnamed

class LottieAnimationSizeElement(
    val width: Int,
    val height: Int,
) : ModifierNodeElement<LottieAnimationSizeNode>() {
    override fun create(): LottieAnimationSizeNode = LottieAnimationSizeNode().apply {
        this.width = this@LottieAnimationSizeElement.width
        this.height = this@LottieAnimationSizeElement.height
    }

    override fun update(node: LottieAnimationSizeNode) {
        node.width = width
        node.height = height
    }

    /**
     * Names the modifier and its two sizes for layout inspection tools.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "Lottie Size"
        properties["width"] = width
        properties["height"] = height
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    /**
     * Value equality on width and height, consistent with hashCode, lets Compose skip update()
     * when the size is unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LottieAnimationSizeElement) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    override fun toString(): String {
        return "LottieAnimationSizeElement(width=$width, height=$height)"
    }
}
