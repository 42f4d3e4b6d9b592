/*
 * Builds the CoolPortrait filter group: a group name resource paired with ten filter entries, CP1
 * through CP10. Each entry ties a display-name string resource to a packaged asset file, an
 * EditorToolTypes constant and the value 60, with null in the third slot. The string resource, the
 * asset file and the constant all share the same suffix, so adding an entry means keeping all
 * three in step.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * As a singleton implementing a no-argument function type, the object is called like a function,
 * CoolPortraitGroup(), and can be passed wherever a () -> ToolGroupConfig<FilterToolConfig>
 * provider is expected.
 */
internal object CoolPortraitGroup : () -> ToolGroupConfig<FilterToolConfig> {
    /**
     * Nothing is cached: each call constructs a new group, list and entries, so two calls yield
     * distinct instances. List order is numeric, with CP1 at index 0 and CP10 at index 9, not the
     * string order of the file names, where CP10 would sort before CP2.
     */
    override fun invoke() = ToolGroupConfig(
        R.string.filters_pack_CoolPortrait,
        listOf(
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP1,
                "file:///android_asset/filters/CoolPortrait/CP1.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP1,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP2,
                "file:///android_asset/filters/CoolPortrait/CP2.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP2,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP3,
                "file:///android_asset/filters/CoolPortrait/CP3.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP3,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP4,
                "file:///android_asset/filters/CoolPortrait/CP4.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP4,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP5,
                "file:///android_asset/filters/CoolPortrait/CP5.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP5,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP6,
                "file:///android_asset/filters/CoolPortrait/CP6.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP6,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP7,
                "file:///android_asset/filters/CoolPortrait/CP7.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP7,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP8,
                "file:///android_asset/filters/CoolPortrait/CP8.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP8,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP9,
                "file:///android_asset/filters/CoolPortrait/CP9.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP9,
                60,
            ),
            FilterToolConfig(
                R.string.filter_CoolPortrait_CP10,
                "file:///android_asset/filters/CoolPortrait/CP10.dat",
                null,
                EditorToolTypes.FILTERS_COOL_PORTRAIT_CP10,
                60,
            ),
        )
    )
}
