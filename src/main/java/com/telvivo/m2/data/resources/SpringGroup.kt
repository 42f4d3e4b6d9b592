/*
 * Builds the Spring filter pack, a ToolGroupConfig of five FilterToolConfig entries SP1 to SP5.
 * Each entry names a label string resource, an asset URI under filters/Spring and a FILTERS_SPRING
 * tool id. Because the object is a function, calling SpringGroup() yields the pack.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

object SpringGroup : () -> ToolGroupConfig<FilterToolConfig> {
    override fun invoke(): ToolGroupConfig<FilterToolConfig> {
        // The URIs are plain strings, and this method does not open or check the asset files.
        val sp1Config = FilterToolConfig(R.string.filter_Spring_SP1, "file:///android_asset/filters/Spring/SP1.dat", toolId = EditorToolTypes.FILTERS_SPRING_SP1)
        val sp2Config = FilterToolConfig(R.string.filter_Spring_SP2, "file:///android_asset/filters/Spring/SP2.dat", toolId = EditorToolTypes.FILTERS_SPRING_SP2)
        val sp3Config = FilterToolConfig(R.string.filter_Spring_SP3, "file:///android_asset/filters/Spring/SP3.dat", toolId = EditorToolTypes.FILTERS_SPRING_SP3)
        val sp4Config = FilterToolConfig(R.string.filter_Spring_SP4, "file:///android_asset/filters/Spring/SP4.dat", toolId = EditorToolTypes.FILTERS_SPRING_SP4)
        val sp5Config = FilterToolConfig(R.string.filter_Spring_SP5, "file:///android_asset/filters/Spring/SP5.dat", toolId = EditorToolTypes.FILTERS_SPRING_SP5)
        // List order is the order of filters in the pack, SP1 through SP5.
        return ToolGroupConfig(
            R.string.filters_pack_Spring,
            listOf(
                sp1Config, sp2Config, sp3Config, sp4Config, sp5Config
            )
        )
    }
}
