/*
 * Builds the SoftSkin filter pack: five FilterToolConfig entries, SK1 to SK5, grouped under
 * R.string.filters_pack_SoftSkin. Each entry has a label string resource, a .dat URI under the
 * app's filters/SoftSkin assets and a FILTERS_SOFT_SKIN tool id.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object SoftSkinGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Returns a freshly built group on every call; the object itself holds no state.
     */
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        val sk1Config = FilterToolConfig(R.string.filter_SoftSkin_SK1, "file:///android_asset/filters/SoftSkin/SK1.dat", toolId = EditorToolTypes.FILTERS_SOFT_SKIN_SK1)
        val sk2Config = FilterToolConfig(R.string.filter_SoftSkin_SK2, "file:///android_asset/filters/SoftSkin/SK2.dat", toolId = EditorToolTypes.FILTERS_SOFT_SKIN_SK2)
        val sk3Config = FilterToolConfig(R.string.filter_SoftSkin_SK3, "file:///android_asset/filters/SoftSkin/SK3.dat", toolId = EditorToolTypes.FILTERS_SOFT_SKIN_SK3)
        val sk4Config = FilterToolConfig(R.string.filter_SoftSkin_SK4, "file:///android_asset/filters/SoftSkin/SK4.dat", toolId = EditorToolTypes.FILTERS_SOFT_SKIN_SK4)
        val sk5Config = FilterToolConfig(R.string.filter_SoftSkin_SK5, "file:///android_asset/filters/SoftSkin/SK5.dat", toolId = EditorToolTypes.FILTERS_SOFT_SKIN_SK5)
        // The group lists the filters in the order given here, with SK1 first and SK5 last.
        return ToolGroupConfig(
            R.string.filters_pack_SoftSkin,
            listOf(
                sk1Config, sk2Config, sk3Config, sk4Config, sk5Config
            )
        )
    }
}
