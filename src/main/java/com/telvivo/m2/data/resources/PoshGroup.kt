/*
 * Supplies the Posh filter pack as a ToolGroupConfig, built by calling the PoshGroup singleton as
 * a zero-argument function. The group holds a pack-title string resource and five FilterToolConfig
 * entries, PS1 to PS5. Each entry's string resource, asset file under filters/Posh and
 * EditorToolTypes constant share the same suffix.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object PoshGroup : () -> ToolGroupConfig<*> {
    override fun invoke(): ToolGroupConfig<*> {
        // Every call builds a new group. All five entries pass null as the third argument and 60
        // as the last, and they stay in declaration order in the list.
        return ToolGroupConfig(
            R.string.filters_pack_Posh,
            listOf(
                FilterToolConfig(
                    R.string.filter_Posh_PS1,
                    "file:///android_asset/filters/Posh/PS1.dat",
                    null,
                    EditorToolTypes.FILTERS_POSH_PS1,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Posh_PS2,
                    "file:///android_asset/filters/Posh/PS2.dat",
                    null,
                    EditorToolTypes.FILTERS_POSH_PS2,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Posh_PS3,
                    "file:///android_asset/filters/Posh/PS3.dat",
                    null,
                    EditorToolTypes.FILTERS_POSH_PS3,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Posh_PS4,
                    "file:///android_asset/filters/Posh/PS4.dat",
                    null,
                    EditorToolTypes.FILTERS_POSH_PS4,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Posh_PS5,
                    "file:///android_asset/filters/Posh/PS5.dat",
                    null,
                    EditorToolTypes.FILTERS_POSH_PS5,
                    60
                ),
                )
        )
    }
}
