/*
 * Describes the uncrop editor tool by its icon, name and tool id, and reports it as never new.
 */
package com.telvivo.m2.model.items

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telvivo.m2.core_common.model.EditorToolTypes

data class UncropToolConfig(
    @DrawableRes val iconRes: Int,
    @StringRes val nameRes: Int,
    override val toolId: EditorToolTypes
) : NewToolConfig, BaseToolConfig {

    // The uncrop tool is never flagged as new.
    override val isNew: Boolean
        get() = false

    /**
     * Equality still comes from the three constructor properties; mixing in isNew cannot split
     * equal objects because it is always false, so hashCode stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = iconRes.hashCode()
        result = result * 31 + nameRes.hashCode()
        result = result * 31 + isNew.hashCode()
        return result * 31 + toolId.hashCode()
    }

    /**
     * Spells out isNew, which a data class's generated toString would omit.
     */
    override fun toString(): String =
        "UncropToolConfig(iconRes=$iconRes, nameRes=$nameRes, isNew=$isNew, toolId=$toolId)"
}
