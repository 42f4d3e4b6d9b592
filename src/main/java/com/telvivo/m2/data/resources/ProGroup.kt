/*
 * Supplies the Pro filter pack as a ToolGroupConfig, built by calling the ProGroup singleton as a
 * zero-argument function. The group pairs a pack-title string resource with eight FilterToolConfig
 * entries, P1 to P8. Each entry points at a .dat asset under filters/Pro and at the
 * EditorToolTypes constant with the same suffix. Every entry passes null as its third argument and
 * 60 as its last.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Implementing the function type lets this object be passed wherever a () -> ToolGroupConfig<*>
 * factory is accepted, just like the other pack objects.
 */
object ProGroup : () -> ToolGroupConfig<*> {
    override fun invoke(): ToolGroupConfig<*> {
        // Every call creates a new ToolGroupConfig and list, and listOf keeps the P1 to P8
        // declaration order. To add a filter, the new entry needs a string resource, an asset file
        // in filters/Pro and an EditorToolTypes constant, all under the same suffix.
        return ToolGroupConfig(
            R.string.filters_pack_Pro,
            listOf(
                FilterToolConfig(
                    R.string.filter_Pro_P1,
                    "file:///android_asset/filters/Pro/P1.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P1,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P2,
                    "file:///android_asset/filters/Pro/P2.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P2,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P3,
                    "file:///android_asset/filters/Pro/P3.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P3,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P4,
                    "file:///android_asset/filters/Pro/P4.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P4,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P5,
                    "file:///android_asset/filters/Pro/P5.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P5,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P6,
                    "file:///android_asset/filters/Pro/P6.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P6,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P7,
                    "file:///android_asset/filters/Pro/P7.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P7,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Pro_P8,
                    "file:///android_asset/filters/Pro/P8.dat",
                    null,
                    EditorToolTypes.FILTERS_PRO_P8,
                    60
                ),
                )
        )
    }
}
