/*
 * A modifier element that builds and refreshes a DirectionAwareNode from scroll settings. create
 * copies every field into a new node, and update pushes them into an existing node through
 * applyState. equals and hashCode let the framework tell when the settings are unchanged.
 * reverseScrolling has no field: it is a constant false, reported that way to the inspector.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation as Orientation2

internal class ScrollableElement(
    val bringIntoViewSpec: LoadOptions?,
    val flingBehavior: SuspendFloatAction?,
    val interactionSource: AsyncFilter?,
    val orientation: Orientation2,
    val overscrollEffect: OverscrollHandler?,
    val state: ScrollAreaState,
    val enabled: Boolean
) : ModifierNodeElement<DirectionAwareNode>() {

    override fun create(): DirectionAwareNode {
        return DirectionAwareNode().apply {
            // The node stores the scroll state in its rendererParams property.
            rendererParams = this@ScrollableElement.state
            orientation = this@ScrollableElement.orientation
            enabled = this@ScrollableElement.enabled
            flingBehavior = this@ScrollableElement.flingBehavior
            interactionSource = this@ScrollableElement.interactionSource
            bringIntoViewSpec = this@ScrollableElement.bringIntoViewSpec
            overscrollEffect = this@ScrollableElement.overscrollEffect
        }
    }

    /**
     * Called on a reused node. applyState takes the values in the same order as this class's
     * constructor parameters.
     */
    override fun update(node: DirectionAwareNode) {
        node.applyState(
            bringIntoViewSpec,
            flingBehavior,
            interactionSource,
            orientation,
            overscrollEffect,
            state,
            enabled
        )
    }

    /**
     * Combines the fields with factor 31. The two false terms are constants, so they shift every
     * hash equally and never tell elements apart. Null fields count as 0.
     */
    override fun hashCode(): Int =
        (((((((state.hashCode() * 31 + orientation.hashCode()) * 31 +
                enabled.hashCode()) * 31 + false.hashCode()) * 31 +
                (flingBehavior?.hashCode() ?: 0)) * 31 +
                (interactionSource?.hashCode() ?: 0)) * 31 +
                (bringIntoViewSpec?.hashCode() ?: 0)) * 31 + false.hashCode()) * 31 +
                (overscrollEffect?.hashCode() ?: 0)

    /**
     * Compares the same seven fields that feed hashCode, so equal elements always hash equally.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as ScrollableElement
        return state == that.state &&
                orientation == that.orientation &&
                enabled == that.enabled &&
                flingBehavior == that.flingBehavior &&
                interactionSource == that.interactionSource &&
                bringIntoViewSpec == that.bringIntoViewSpec &&
                overscrollEffect == that.overscrollEffect
    }

    /**
     * Reports the element under the name scrollableArea, with reverseScrolling always false.
     */
    override fun inspectableProperties(inspectorInfo: InspectorInfo) {
        with(inspectorInfo) {
            name = "scrollableArea"
            properties.apply {
                set("state", state)
                set("orientation", orientation)
                set("overscrollEffect", overscrollEffect)
                set("enabled", enabled)
                set("reverseScrolling", false)
                set("flingBehavior", flingBehavior)
                set("interactionSource", interactionSource)
                set("bringIntoViewSpec", bringIntoViewSpec)
            }
        }
    }
}
