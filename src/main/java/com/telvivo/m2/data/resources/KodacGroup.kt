/*
 * Builds the Kodac filter group of seven entries, K1 to K7, each with a name resource, a packaged
 * asset under filters/Kodac, null, an EditorToolTypes constant and 60. The string resources and
 * the asset folder are spelled Kodac while the EditorToolTypes constants are spelled
 * FILTERS_KODAK_, so a text search for one spelling misses the other half of each entry.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Singleton callable as KodacGroup() through its function type.
 */
internal object KodacGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * A new group is built on each call; with seven entries, K1 sits at index 0 and K7 at index 6,
     * matching the listing order.
     */
    override fun invoke() = ToolGroupConfig(
        R.string.filters_pack_Kodac,
        listOf(
            FilterToolConfig(
                R.string.filter_Kodac_K1,
                "file:///android_asset/filters/Kodac/K1.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K1,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Kodac_K2,
                "file:///android_asset/filters/Kodac/K2.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K2,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Kodac_K3,
                "file:///android_asset/filters/Kodac/K3.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K3,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Kodac_K4,
                "file:///android_asset/filters/Kodac/K4.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K4,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Kodac_K5,
                "file:///android_asset/filters/Kodac/K5.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K5,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Kodac_K6,
                "file:///android_asset/filters/Kodac/K6.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K6,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Kodac_K7,
                "file:///android_asset/filters/Kodac/K7.dat",
                null,
                EditorToolTypes.FILTERS_KODAK_K7,
                60,
            ),
        )
    )
}
