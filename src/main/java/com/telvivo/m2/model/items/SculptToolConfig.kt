/*
 * Carries an icon id, a name string id, a SculptRenderConfig and a toolId, with isNew fixed to
 * false in the body. Body properties are skipped by data-class methods. The overridden hashCode
 * and toString therefore include isNew by hand, while the generated equals and copy use only the
 * four constructor fields.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.rendering.model.config.SculptRenderConfig

data class SculptToolConfig(
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val nameRes: Int,
    val renderConfig: SculptRenderConfig,
    override val toolId: EditorToolTypes
) : BaseToolConfig, NewToolConfig {

    /**
     * Never set per instance, so copy cannot change it.
     */
    override val isNew: Boolean = false

    // isNew takes part in hashing and printing between renderConfig and toolId
    override fun hashCode(): Int {
        var result = iconRes.hashCode()
        result = 31 * result + nameRes.hashCode()
        result = 31 * result + renderConfig.hashCode()
        result = 31 * result + isNew.hashCode()
        result = 31 * result + toolId.hashCode()
        return result
    }

    override fun toString(): String =
        "SculptToolConfig(iconRes=$iconRes, nameRes=$nameRes, renderConfig=$renderConfig, isNew=$isNew, " +
            "toolId=$toolId)"
}
