/*
 * Pairs an editor tool id with a done action; toString labels it AiBeautyPreparingTool, not the
 * class name.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class AiBeautyToolState(
    val toolId: EditorToolTypes,
    val onDone: OnDoneAction
) {
    override fun toString(): String {
        return "AiBeautyPreparingTool(toolId=$toolId, onDone=$onDone)"
    }
}
