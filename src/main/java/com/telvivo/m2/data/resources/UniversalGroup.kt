/*
 * Builds the Universal filter pack as a ToolGroupConfig of six FilterToolConfig entries, U1 to U6.
 * Each entry combines a label string resource, an asset URI under filters/Universal and a
 * FILTERS_UNIVERSAL tool id. UniversalGroup() runs the build, and each call produces new
 * instances.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object UniversalGroup : () -> ToolGroupConfig<FilterToolConfig> {
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        val u1Config = FilterToolConfig(R.string.filter_Universal_U1, "file:///android_asset/filters/Universal/U1.dat", toolId = EditorToolTypes.FILTERS_UNIVERSAL_U1)
        val u2Config = FilterToolConfig(R.string.filter_Universal_U2, "file:///android_asset/filters/Universal/U2.dat", toolId = EditorToolTypes.FILTERS_UNIVERSAL_U2)
        val u3Config = FilterToolConfig(R.string.filter_Universal_U3, "file:///android_asset/filters/Universal/U3.dat", toolId = EditorToolTypes.FILTERS_UNIVERSAL_U3)
        val u4Config = FilterToolConfig(R.string.filter_Universal_U4, "file:///android_asset/filters/Universal/U4.dat", toolId = EditorToolTypes.FILTERS_UNIVERSAL_U4)
        val u5Config = FilterToolConfig(R.string.filter_Universal_U5, "file:///android_asset/filters/Universal/U5.dat", toolId = EditorToolTypes.FILTERS_UNIVERSAL_U5)
        val u6Config = FilterToolConfig(R.string.filter_Universal_U6, "file:///android_asset/filters/Universal/U6.dat", toolId = EditorToolTypes.FILTERS_UNIVERSAL_U6)
        // List order sets the order of the six filters, with U1 first and U6 last.
        return ToolGroupConfig(
            R.string.filters_pack_Universal,
            listOf(
                u1Config, u2Config, u3Config, u4Config, u5Config, u6Config
            )
        )
    }
}
