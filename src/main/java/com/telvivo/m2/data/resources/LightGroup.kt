/*
 * Builds the Light filter group of four entries, L1 to L4, each joining a name resource, an asset
 * path under filters/Light, null, an EditorToolTypes constant and 60.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

internal object LightGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * The pack name resource comes first and the entry list second, both passed positionally; each
     * call yields a new group, with L1 at index 0 and L4 at index 3.
     */
    override fun invoke() = ToolGroupConfig(
        R.string.filters_pack_Light,
        listOf(
            FilterToolConfig(
                R.string.filter_Light_L1,
                "file:///android_asset/filters/Light/L1.dat",
                null,
                EditorToolTypes.FILTERS_LIGHT_L1,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Light_L2,
                "file:///android_asset/filters/Light/L2.dat",
                null,
                EditorToolTypes.FILTERS_LIGHT_L2,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Light_L3,
                "file:///android_asset/filters/Light/L3.dat",
                null,
                EditorToolTypes.FILTERS_LIGHT_L3,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Light_L4,
                "file:///android_asset/filters/Light/L4.dat",
                null,
                EditorToolTypes.FILTERS_LIGHT_L4,
                60,
            ),
        )
    )
}
