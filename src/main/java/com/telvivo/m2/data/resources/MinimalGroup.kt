/*
 * Supplies the Minimal filter pack as a ToolGroupConfig, built by calling the MinimalGroup
 * singleton as a zero-argument function. The group holds a pack-title string resource and seven
 * FilterToolConfig entries, M1 to M7. In each entry the string resource, the asset file under
 * filters/Minimal and the EditorToolTypes constant share one suffix. Every entry passes null as
 * its third argument and 60 as its last.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object MinimalGroup : () -> ToolGroupConfig<*> {
    /**
     * Every call builds a new ToolGroupConfig and a new list, and nothing is cached. Callers that
     * compare groups by identity therefore get a different instance on each call.
     */
    override fun invoke(): ToolGroupConfig<*> {
        // The star-projected return type hides the group's type argument, so all these pack
        // objects share one signature. listOf keeps declaration order, so moving an entry changes
        // its position in the group's list.
        return ToolGroupConfig(
            R.string.filters_pack_Minimal,
            listOf(
                FilterToolConfig(
                    R.string.filter_Minimal_M1,
                    "file:///android_asset/filters/Minimal/M1.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M1,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Minimal_M2,
                    "file:///android_asset/filters/Minimal/M2.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M2,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Minimal_M3,
                    "file:///android_asset/filters/Minimal/M3.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M3,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Minimal_M4,
                    "file:///android_asset/filters/Minimal/M4.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M4,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Minimal_M5,
                    "file:///android_asset/filters/Minimal/M5.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M5,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Minimal_M6,
                    "file:///android_asset/filters/Minimal/M6.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M6,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Minimal_M7,
                    "file:///android_asset/filters/Minimal/M7.dat",
                    null,
                    EditorToolTypes.FILTERS_MINIMAL_M7,
                    60
                ),
                )
        )
    }
}
