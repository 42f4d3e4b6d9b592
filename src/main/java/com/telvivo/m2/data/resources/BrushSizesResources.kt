/*
 * Holds brush settings for five editor categories, built lazily on first read and shared
 * afterwards.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.model.items.BrushToolConfig
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolConfig

val brushTools by lazy {
    // RETOUCH is the only entry whose EditorToolConfig starts and ends with 0 and whose last
    // argument is 24; the other four share 1, 100, 1 and 30.
    arrayOf(
        BrushToolConfig(
            EditorCategoryTypes.RETOUCH,
            EditorToolConfig(0, 100, 0),
            24
        ),
        BrushToolConfig(
            EditorCategoryTypes.HAIR_COLOR,
            EditorToolConfig(1, 100, 1),
            30
        ),
        BrushToolConfig(
            EditorCategoryTypes.BACKGROUND,
            EditorToolConfig(1, 100, 1),
            30
        ),
        BrushToolConfig(
            EditorCategoryTypes.EYES,
            EditorToolConfig(1, 100, 1),
            30
        ),
        BrushToolConfig(
            EditorCategoryTypes.MAKEUP,
            EditorToolConfig(1, 100, 1),
            30
        )
    )
}
