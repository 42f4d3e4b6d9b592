/*
 * Exposes the editor tool type that an implementer belongs to.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

interface ToolTypeProvider {

    val toolType: EditorToolTypes
}
