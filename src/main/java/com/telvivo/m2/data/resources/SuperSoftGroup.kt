/*
 * Builds the SuperSoft filter pack: five FilterToolConfig entries, SS1 to SS5, returned inside a
 * ToolGroupConfig titled R.string.filters_pack_SuperSoft. Each entry carries a label string
 * resource, a .dat asset URI under filters/SuperSoft and a FILTERS_SUPER_SOFT tool id.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Typed as () -> ToolGroupConfig<FilterToolConfig>, so it fits any parameter that expects a pack
 * provider.
 */
object SuperSoftGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Each invocation constructs new objects; nothing is cached.
     */
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        val ss1Config = FilterToolConfig(R.string.filter_SuperSoft_SS1, "file:///android_asset/filters/SuperSoft/SS1.dat", toolId = EditorToolTypes.FILTERS_SUPER_SOFT_SS1)
        val ss2Config = FilterToolConfig(R.string.filter_SuperSoft_SS2, "file:///android_asset/filters/SuperSoft/SS3.dat", toolId = EditorToolTypes.FILTERS_SUPER_SOFT_SS2)
        val ss3Config = FilterToolConfig(R.string.filter_SuperSoft_SS3, "file:///android_asset/filters/SuperSoft/SS3.dat", toolId = EditorToolTypes.FILTERS_SUPER_SOFT_SS3)
        val ss4Config = FilterToolConfig(R.string.filter_SuperSoft_SS4, "file:///android_asset/filters/SuperSoft/SS4.dat", toolId = EditorToolTypes.FILTERS_SUPER_SOFT_SS4)
        val ss5Config = FilterToolConfig(R.string.filter_SuperSoft_SS5, "file:///android_asset/filters/SuperSoft/SS5.dat", toolId = EditorToolTypes.FILTERS_SUPER_SOFT_SS5)
        // Filters keep the order of this list, SS1 through SS5.
        return ToolGroupConfig(
            R.string.filters_pack_SuperSoft,
            listOf(
                ss1Config, ss2Config, ss3Config, ss4Config, ss5Config
            )
        )
    }
}
