/*
 * Supplies the Lucid filter pack as a ToolGroupConfig. LucidGroup is a singleton that is itself a
 * zero-argument function, so calling LucidGroup() builds the group from a pack-title string
 * resource and five FilterToolConfig entries. Every entry passes the same five arguments in the
 * same order: a name string resource, an asset URI under filters/Lucid, null, an EditorToolTypes
 * constant, and 60. The LC1 to LC5 suffix matches across all three identifiers in each entry.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Because the object implements the function type, it can be passed anywhere a () ->
 * ToolGroupConfig<*> factory is accepted, the same way as the other pack objects.
 */
object LucidGroup : () -> ToolGroupConfig<*> {
    override fun invoke(): ToolGroupConfig<*> {
        return ToolGroupConfig(
            R.string.filters_pack_Lucid,
            listOf(
                FilterToolConfig(
                    R.string.filter_Lucid_LC1,
                    "file:///android_asset/filters/Lucid/LC1.dat",
                    null,
                    EditorToolTypes.FILTERS_LUCID_LC1,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Lucid_LC2,
                    "file:///android_asset/filters/Lucid/LC2.dat",
                    null,
                    EditorToolTypes.FILTERS_LUCID_LC2,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Lucid_LC3,
                    "file:///android_asset/filters/Lucid/LC3.dat",
                    null,
                    EditorToolTypes.FILTERS_LUCID_LC3,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Lucid_LC4,
                    "file:///android_asset/filters/Lucid/LC4.dat",
                    null,
                    EditorToolTypes.FILTERS_LUCID_LC4,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Lucid_LC5,
                    "file:///android_asset/filters/Lucid/LC5.dat",
                    null,
                    EditorToolTypes.FILTERS_LUCID_LC5,
                    60
                ),
            )
        )
    }

}
