/*
 * Carries enabled and disabled drawable ids, a name string id, a MusclesRenderConfig and a toolId.
 * It fixes isNew to false in the body. Because body properties are left out of data-class methods,
 * the hand-written hashCode and toString add isNew back. The generated equals still compares only
 * the five constructor fields.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.MusclesRenderConfig

data class MusclesToolConfig(
    @DrawableRes
    val iconResEnabled: Int,
    @DrawableRes
    val iconResDisabled: Int,
    @StringRes
    val nameRes: Int,
    val renderConfig: MusclesRenderConfig,
    override val toolId: EditorToolTypes
) : NewToolConfig, BaseToolConfig {

    /**
     * Constant for every instance, so mixing it into hashCode never makes equal objects hash
     * differently.
     */
    override val isNew: Boolean = false

    // isNew takes part in hashing and printing between renderConfig and toolId
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, so
        // reordering fields changes the result.
        var result = iconResEnabled.hashCode()
        result = 31 * result + iconResDisabled.hashCode()
        result = 31 * result + nameRes.hashCode()
        result = 31 * result + renderConfig.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + toolId.hashCode()
        return result
    }

    override fun toString(): String =
        "MusclesToolConfig(iconResEnabled=$iconResEnabled, iconResDisabled=$iconResDisabled, nameRes=$nameRes, " +
            "renderConfig=$renderConfig, isNew=$isNew, toolId=$toolId)"
}
