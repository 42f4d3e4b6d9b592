/*
 * Holds the display state of one editor tool entry, with equality coming from the data class
 * constructor properties. The hash and text forms both include a constant false, printed as
 * isSubTool, which is not a constructor property.
 */
package unnamed

import com.telvivo.m2.core_common.model.EditorToolTypes

data class FixToolItem(
    val iconRes: Int,
    val nameRes: Int,
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val isRewarded: Boolean,
    val isActivated: Boolean,
    val isNew: Boolean,
    val renderConfig: BufferUtils,
    val toolId: EditorToolTypes
) {
    /**
     * Folds every field in declaration order with multiplier 31. The constant false term shifts
     * every hash by the same amount, so items that are equal under the generated equals still hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = iconRes.hashCode()
        result = 31 * result + nameRes.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + isRewarded.hashCode()
        result = 31 * result + isActivated.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + renderConfig.hashCode()
        // isSubTool is always false
        result = 31 * result + false.hashCode()
        result = 31 * result + toolId.hashCode()
        return result
    }

    override fun toString() =
        "FixToolItem(iconRes=$iconRes," +
                " nameRes=$nameRes," +
                " isSelected=$isSelected," +
                " isEnabled=$isEnabled," +
                " isRewarded=$isRewarded," +
                " isActivated=$isActivated," +
                " isNew=$isNew," +
                " renderConfig=$renderConfig," +
                " isSubTool=false," +
                " toolId=$toolId)"
}
