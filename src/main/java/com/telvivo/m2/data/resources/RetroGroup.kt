/*
 * Builds the Retro filter pack as a ToolGroupConfig holding twelve FilterToolConfig entries, R1
 * through R12. Each entry ties together a string resource for its label, an asset URI for its .dat
 * file and an EditorToolTypes id. The object is itself a zero-argument function. Callers get the
 * pack by calling RetroGroup() or by passing the object wherever a () ->
 * ToolGroupConfig<FilterToolConfig> provider is expected.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object RetroGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Constructs new config objects on every call rather than caching them, so repeated calls
     * return separate instances.
     */
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        val r1Config = FilterToolConfig(R.string.filter_Retro_R1, "file:///android_asset/filters/Retro/R1.dat", toolId = EditorToolTypes.FILTERS_RETRO_R1)
        val r2Config = FilterToolConfig(R.string.filter_Retro_R2, "file:///android_asset/filters/Retro/R2.dat", toolId = EditorToolTypes.FILTERS_RETRO_R2)
        val r3Config = FilterToolConfig(R.string.filter_Retro_R3, "file:///android_asset/filters/Retro/R3.dat", toolId = EditorToolTypes.FILTERS_RETRO_R3)
        val r4Config = FilterToolConfig(R.string.filter_Retro_R4, "file:///android_asset/filters/Retro/R4.dat", toolId = EditorToolTypes.FILTERS_RETRO_R4)
        val r5Config = FilterToolConfig(R.string.filter_Retro_R5, "file:///android_asset/filters/Retro/R5.dat", toolId = EditorToolTypes.FILTERS_RETRO_R5)
        val r6Config = FilterToolConfig(R.string.filter_Retro_R6, "file:///android_asset/filters/Retro/R6.dat", toolId = EditorToolTypes.FILTERS_RETRO_R6)
        val r7Config = FilterToolConfig(R.string.filter_Retro_R7, "file:///android_asset/filters/Retro/R7.dat", toolId = EditorToolTypes.FILTERS_RETRO_R7)
        val r8Config = FilterToolConfig(R.string.filter_Retro_R8, "file:///android_asset/filters/Retro/R8.dat", toolId = EditorToolTypes.FILTERS_RETRO_R8)
        val r9Config = FilterToolConfig(R.string.filter_Retro_R9, "file:///android_asset/filters/Retro/R9.dat", toolId = EditorToolTypes.FILTERS_RETRO_R9)
        val r10Config = FilterToolConfig(R.string.filter_Retro_R10, "file:///android_asset/filters/Retro/R10.dat", toolId = EditorToolTypes.FILTERS_RETRO_R10)
        val r11Config = FilterToolConfig(R.string.filter_Retro_R11, "file:///android_asset/filters/Retro/R11.dat", toolId = EditorToolTypes.FILTERS_RETRO_R11)
        val r12Config = FilterToolConfig(R.string.filter_Retro_R12, "file:///android_asset/filters/Retro/R12.dat", toolId = EditorToolTypes.FILTERS_RETRO_R12)
        // List order sets the order of filters within the pack, with R1 first and R12 last. An
        // entry built above but left out of this list would not be part of the group.
        return ToolGroupConfig(
            R.string.filters_pack_Retro,
            listOf(
                r1Config, r2Config, r3Config, r4Config, r5Config, r6Config, r7Config, r8Config, r9Config, r10Config, r11Config, r12Config
            )
        )
    }
}
