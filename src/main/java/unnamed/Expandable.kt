/*
 * Describes an editor entry with two icon-and-name pairs, defaulting to the freeze and eraser
 * resources; its tool type is toolId.
 */
package unnamed

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorToolTypes

data class Expandable(
    val firstIconRes: Int = R.drawable.ic_freeze,
    val firstNameRes: Int = R.string.Freeze,
    val secondIconRes: Int = R.drawable.ic_freeze_eraser,
    val secondNameRes: Int = R.string.Eraser,
    val toolId: EditorToolTypes,
) : BaseEntry() {
    override val toolType: EditorToolTypes get() = toolId
}
