/*
 * Supplies the Mood filter pack as a ToolGroupConfig, built by calling the MoodGroup singleton as
 * a zero-argument function. The group has a pack-title string resource and ten FilterToolConfig
 * entries, numbered 2 through 11 with no entry 1. Each entry points at a .dat asset under
 * filters/Mood and at an EditorToolTypes constant. Every entry passes null as its third argument
 * and 60 as its last.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

/**
 * Implementing () -> ToolGroupConfig<*> lets this object stand in wherever a group factory
 * function is expected.
 */
object MoodGroup : () -> ToolGroupConfig<*> {
    override fun invoke(): ToolGroupConfig<*> {
        // The naming differs within each entry. The string resources use an MD prefix
        // (filter_Mood_MD2), while the asset files and enum constants use M (M2.dat,
        // FILTERS_MOOD_M2), so a new entry has to follow both schemes. These asset file names also
        // repeat names in the Minimal pack, and only the filters/Mood folder in the URI keeps the
        // two sets apart. A new group and list are built on every call.
        return ToolGroupConfig(
            R.string.filters_pack_Mood,
            listOf(
                FilterToolConfig(
                    R.string.filter_Mood_MD2,
                    "file:///android_asset/filters/Mood/M2.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M2,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD3,
                    "file:///android_asset/filters/Mood/M3.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M3,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD4,
                    "file:///android_asset/filters/Mood/M4.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M4,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD5,
                    "file:///android_asset/filters/Mood/M5.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M5,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD6,
                    "file:///android_asset/filters/Mood/M6.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M6,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD7,
                    "file:///android_asset/filters/Mood/M7.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M7,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD8,
                    "file:///android_asset/filters/Mood/M8.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M8,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD9,
                    "file:///android_asset/filters/Mood/M9.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M9,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD10,
                    "file:///android_asset/filters/Mood/M10.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M10,
                    60
                ),
                FilterToolConfig(
                    R.string.filter_Mood_MD11,
                    "file:///android_asset/filters/Mood/M11.dat",
                    null,
                    EditorToolTypes.FILTERS_MOOD_M11,
                    60
                ),
                )
        )
    }
}
