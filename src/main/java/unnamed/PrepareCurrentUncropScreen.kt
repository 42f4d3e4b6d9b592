/*
 * Uncrop tool frame carrying a tool id and a show flag. Equality, hash and text cover both fields,
 * plus a `needAnimation` term fixed at false.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

class PrepareCurrentUncropScreen(
    val toolId: EditorToolTypes,
    val needToShow: Boolean,
) : UncropToolFrame() {

    override fun equals(other: Any?): Boolean {
        return other is PrepareCurrentUncropScreen &&
                this.toolId == other.toolId &&
                this.needToShow == other.needToShow
    }

    override fun hashCode(): Int {
        var result = toolId.hashCode()
        result = (result * 31) + needToShow.hashCode()
        // The constant false term keeps the hash in step with the `needAnimation=false` printed by
        // `toString`.
        result = (result * 31) + false.hashCode()

        return result
    }

    override fun toString(): String =
        "PrepareCurrentUncropScreen(toolId=$toolId, needToShow=$needToShow, needAnimation=false)"
}
