/*
 * Builds the Fuji filter group: a pack name resource and twelve filter entries, F1 through F12.
 * Each entry takes five positional arguments in the same order used by the other groups here:
 * display-name resource, asset path, null, EditorToolTypes constant and 60. The suffix Fn appears
 * in all three identifiers of an entry, so renumbering or inserting a filter means changing the
 * string resource, the asset file name and the enum constant together.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * An object typed as () -> ToolGroupConfig<FilterToolConfig>, so a single shared instance is
 * invoked like a function and can be handed to code that expects such a provider.
 */
internal object FujiGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Every call allocates a new group, list and twelve entries rather than returning a cached
     * value. Positions are numeric: F1 at index 0, F9 at index 8, F10 at index 9 and F12 at index
     * 11. This differs from the lexical order of the file names, where F10 precedes F2.
     */
    override fun invoke() = ToolGroupConfig(
        R.string.filters_pack_Fuji,
        listOf(
            FilterToolConfig(
                R.string.filter_Fuji_F1,
                "file:///android_asset/filters/Fuji/F1.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F1,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F2,
                "file:///android_asset/filters/Fuji/F2.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F2,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F3,
                "file:///android_asset/filters/Fuji/F3.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F3,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F4,
                "file:///android_asset/filters/Fuji/F4.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F4,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F5,
                "file:///android_asset/filters/Fuji/F5.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F5,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F6,
                "file:///android_asset/filters/Fuji/F6.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F6,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F7,
                "file:///android_asset/filters/Fuji/F7.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F7,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F8,
                "file:///android_asset/filters/Fuji/F8.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F8,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F9,
                "file:///android_asset/filters/Fuji/F9.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F9,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F10,
                "file:///android_asset/filters/Fuji/F10.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F10,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F11,
                "file:///android_asset/filters/Fuji/F11.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F11,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Fuji_F12,
                "file:///android_asset/filters/Fuji/F12.dat",
                null,
                EditorToolTypes.FILTERS_FUJI_F12,
                60,
            ),
        )
    )
}
