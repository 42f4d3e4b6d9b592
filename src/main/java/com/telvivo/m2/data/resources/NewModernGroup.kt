/*
 * Supplies the NewModern filter pack as a ToolGroupConfig, built by calling the NewModernGroup
 * singleton as a zero-argument function. The group pairs a pack-title string resource with twelve
 * FilterToolConfig entries, NM1 to NM12. Each entry names its string resource, a .dat asset URI
 * under filters/NewModern, and a matching EditorToolTypes constant. Every entry passes null as its
 * third argument and 60 as its last.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Because the object is a function value, it can be stored or passed as a () -> ToolGroupConfig<*>
 * without wrapping it in a lambda.
 */
object NewModernGroup : () -> ToolGroupConfig<*> {
    /**
     * Nothing is cached, so each invoke call builds a new ToolGroupConfig and a new list of twelve
     * entries.
     */
    override fun invoke(): ToolGroupConfig<*> {
        // The asset folder and resource names use the CamelCase NewModern, while the enum
        // constants use NEW_MODERN. An entry therefore needs both spellings kept in step:
        // filter_NewModern_NM3, NewModern/NM3.dat and FILTERS_NEW_MODERN_NM3. listOf keeps
        // declaration order, so the entries appear in the list from NM1 up to NM12.
        return ToolGroupConfig(
            R.string.filters_pack_NewModern,
            listOf(
                FilterToolConfig(
                    R.string.filter_NewModern_NM1,
                    "file:///android_asset/filters/NewModern/NM1.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM1,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM2,
                    "file:///android_asset/filters/NewModern/NM2.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM2,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM3,
                    "file:///android_asset/filters/NewModern/NM3.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM3,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM4,
                    "file:///android_asset/filters/NewModern/NM4.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM4,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM5,
                    "file:///android_asset/filters/NewModern/NM5.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM5,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM6,
                    "file:///android_asset/filters/NewModern/NM6.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM6,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM7,
                    "file:///android_asset/filters/NewModern/NM7.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM7,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM8,
                    "file:///android_asset/filters/NewModern/NM8.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM8,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM9,
                    "file:///android_asset/filters/NewModern/NM9.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM9,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM10,
                    "file:///android_asset/filters/NewModern/NM10.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM10,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM11,
                    "file:///android_asset/filters/NewModern/NM11.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM11,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_NewModern_NM12,
                    "file:///android_asset/filters/NewModern/NM12.dat",
                    null,
                    EditorToolTypes.FILTERS_NEW_MODERN_NM12,
                    60
                ),
                )
        )
    }
}
