/*
 * Builds the SkinShades filter pack as a ToolGroupConfig of ten FilterToolConfig entries, SS1 to
 * SS10. Each entry takes its label from a filter_SkinShades string resource, an asset URI under
 * filters/SkinShades and a tool id from the FILTERS_SKIN_SHADES constants. Calling
 * SkinShadesGroup() runs invoke, which is the object's only member.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Implements the function type () -> ToolGroupConfig<FilterToolConfig>, so it can be handed to
 * code expecting a pack provider without a wrapper lambda.
 */
object SkinShadesGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Every call constructs new config objects, and the object keeps no state between calls.
     */
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        val ss1Config = FilterToolConfig(R.string.filter_SkinShades_SS1, "file:///android_asset/filters/SkinShades/SS1.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH1)
        val ss2Config = FilterToolConfig(R.string.filter_SkinShades_SS2, "file:///android_asset/filters/SkinShades/SS3.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH2)
        val ss3Config = FilterToolConfig(R.string.filter_SkinShades_SS3, "file:///android_asset/filters/SkinShades/SS3.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH3)
        // Assets are addressed only by URI string here; nothing in this method opens or checks the
        // file.
        val ss4Config = FilterToolConfig(R.string.filter_SkinShades_SS4, "file:///android_asset/filters/SkinShades/SS4.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH4)
        val ss5Config = FilterToolConfig(R.string.filter_SkinShades_SS5, "file:///android_asset/filters/SkinShades/SS5.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH5)
        val ss6Config = FilterToolConfig(R.string.filter_SkinShades_SS6, "file:///android_asset/filters/SkinShades/SS6.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH6)
        val ss7Config = FilterToolConfig(R.string.filter_SkinShades_SS7, "file:///android_asset/filters/SkinShades/SS7.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH7)
        val ss8Config = FilterToolConfig(R.string.filter_SkinShades_SS8, "file:///android_asset/filters/SkinShades/SS8.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH8)
        val ss9Config = FilterToolConfig(R.string.filter_SkinShades_SS9, "file:///android_asset/filters/SkinShades/SS9.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH9)
        val ss10Config = FilterToolConfig(R.string.filter_SkinShades_SS10, "file:///android_asset/filters/SkinShades/SS10.dat", toolId = EditorToolTypes.FILTERS_SKIN_SHADES_SH10)
        // List order fixes the order of filters in the pack, SS1 through SS10.
        return ToolGroupConfig(
            R.string.filters_pack_SkinShades,
            listOf(
                ss1Config, ss2Config, ss3Config, ss4Config, ss5Config, ss6Config, ss7Config, ss8Config, ss9Config, ss10Config
            )
        )
    }
}
