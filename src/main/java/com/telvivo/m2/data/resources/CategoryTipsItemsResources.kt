/*
 * Maps nine editor categories to one tip each, given as a string resource wrapped in TipData.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.items.CategoryTipItem
import com.telvivo.m2.ui.items.TipData

/**
 * LazyThreadSafetyMode.NONE skips locking, so the map should first be read from a single thread;
 * concurrent first reads could run the initializer more than once.
 */
val categoryTipsItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    // A lookup for any category not listed here returns null, and the map is read-only.
    mapOf(
        EditorCategoryTypes.BACKGROUND to CategoryTipItem(
            TipData(R.string.tips_background_1)
        ),
        EditorCategoryTypes.SCULPT to CategoryTipItem(
            TipData(R.string.tips_sculpt_1)
        ),
        EditorCategoryTypes.RETOUCH to CategoryTipItem(
            TipData(R.string.tips_retouch_1)
        ),
        EditorCategoryTypes.MAKEUP to CategoryTipItem(
            TipData(R.string.tips_makeup_1)
        ),
        EditorCategoryTypes.BODY to CategoryTipItem(
            TipData(R.string.tips_body_1)
        ),
        EditorCategoryTypes.HAIR_COLOR to CategoryTipItem(
            TipData(R.string.tips_hairColor_1)
        ),
        EditorCategoryTypes.EYES to CategoryTipItem(
            TipData(R.string.tips_eyes_1)
        ),
        EditorCategoryTypes.FILTERS to CategoryTipItem(
            TipData(R.string.tips_filters_1)
        ),
        EditorCategoryTypes.ADJUST to CategoryTipItem(
            TipData(R.string.tips_adjust_1)
        )
    )
}
