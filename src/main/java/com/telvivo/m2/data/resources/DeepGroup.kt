/*
 * Builds the Deep filter group with three entries, D1 to D3. Each entry pairs a name resource, an
 * asset path under filters/Deep, null and an EditorToolTypes constant with the value 60.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

internal object DeepGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Each call returns a new group instance; index 0 holds D1 and index 2 holds D3.
     */
    override fun invoke() = ToolGroupConfig(
        R.string.filters_pack_Deep,
        listOf(
            FilterToolConfig(
                R.string.filter_Deep_D1,
                "file:///android_asset/filters/Deep/D1.dat",
                null,
                EditorToolTypes.FILTERS_DEEP_D1,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Deep_D2,
                "file:///android_asset/filters/Deep/D2.dat",
                null,
                EditorToolTypes.FILTERS_DEEP_D2,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Deep_D3,
                "file:///android_asset/filters/Deep/D3.dat",
                null,
                EditorToolTypes.FILTERS_DEEP_D3,
                60,
            ),
        )
    )
}
