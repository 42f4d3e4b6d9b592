/*
 * Draw node that lazily builds a shadow painter from the owner's graphics context using its shape
 * and brush, paints the shadow, then draws the content.
 */
package unnamed

import androidx.compose.ui.graphics.shadow.DropShadowPainter

class DropShadowNode : ModifierState(),
    MatchingRule,
    EditorToolListener {
    @JvmField
    var brush: ShadowBrush? = null

    @JvmField
    var shape: ShadowShape? = null

    @JvmField
    var shadowPainter: DropShadowPainter? = null

    /**
     * Dropping the painter and invalidating makes the next draw rebuild it from the current shape
     * and brush.
     */
    override fun onDismiss() {
        shadowPainter = null
        DrawInvalidation.invalidate(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DropShadowNode) {
            return false
        }
        // The cached painter is left out, so nodes with equal shape and brush compare equal.
        return !(shape != other.shape || brush != other.brush)
    }

    override fun onSelected(event: SelectionEvent) {
        var shadowPainter = this.shadowPainter
        if (shadowPainter == null) {
            shadowPainter = NodeOwners.requireOwner(this)
                .graphicsContext
                .a()
                .p(shape, brush)
            this.shadowPainter = shadowPainter
        }
        shadowPainter.g(event, event.frame.size(), 1.0f, null)
        event.drawContent()
    }

    override fun hashCode(): Int {
        // A null shape or brush contributes zero to the hash.
        val result = shape.hashCode() * 31
        return brush.hashCode() + result
    }
}
