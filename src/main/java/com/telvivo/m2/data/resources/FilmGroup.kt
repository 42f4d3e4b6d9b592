/*
 * Builds the Film filter group of five entries, FM1 to FM5, in numeric order. Every entry passes
 * null in its third slot and 60 in its last, so the entries differ only in name resource, asset
 * file and EditorToolTypes constant.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.core_common.model.EditorToolTypes

internal object FilmGroup : () -> ToolGroupConfig<FilterToolConfig> {
    override fun invoke() = ToolGroupConfig(
        R.string.filters_pack_Film,
        listOf(
            FilterToolConfig(
                R.string.filter_Film_FM1,
                "file:///android_asset/filters/Film/FM1.dat",
                null,
                EditorToolTypes.FILTERS_FILM_FM1,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Film_FM2,
                "file:///android_asset/filters/Film/FM2.dat",
                null,
                EditorToolTypes.FILTERS_FILM_FM2,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Film_FM3,
                "file:///android_asset/filters/Film/FM3.dat",
                null,
                EditorToolTypes.FILTERS_FILM_FM3,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Film_FM4,
                "file:///android_asset/filters/Film/FM4.dat",
                null,
                EditorToolTypes.FILTERS_FILM_FM4,
                60,
            ),
            FilterToolConfig(
                R.string.filter_Film_FM5,
                "file:///android_asset/filters/Film/FM5.dat",
                null,
                EditorToolTypes.FILTERS_FILM_FM5,
                60,
            ),
        )
    )
}
