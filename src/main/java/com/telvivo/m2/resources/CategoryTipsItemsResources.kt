/*
 * Maps each editor category to its tip item, building the map on first access.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.items.TipData
import com.telvivo.m2.ui.items.TipItem
import kotlin.LazyThreadSafetyMode

/**
 * Mode NONE skips locking, so first access should come from one thread; concurrent first reads
 * could build the map more than once.
 */
val categoryTipsItemsResources by lazy(LazyThreadSafetyMode.NONE) {
    // mapValues keeps each key and its order, wrapping the TipData with that key into a
    // CategoryTipItem.
    mapOf(
        EditorCategoryTypes.BACKGROUND to TipData(R.string.tip_data_background),
        EditorCategoryTypes.SCULPT to TipData(R.string.tip_data_sculpt),
        EditorCategoryTypes.RETOUCH to TipData(R.string.tip_data_retouch),
        EditorCategoryTypes.MAKEUP to TipData(R.string.tip_data_makeup),
        EditorCategoryTypes.SHAPE to TipData(R.string.tip_data_shape),
        EditorCategoryTypes.HAIR_COLOR to TipData(R.string.tip_data_hair_color),
        EditorCategoryTypes.EYES to TipData(R.string.tip_data_hair_color),
        EditorCategoryTypes.FILTERS to TipData(R.string.tip_data_filter),
        EditorCategoryTypes.ADJUST to TipData(R.string.tip_data_filter),
        EditorCategoryTypes.AI_BEAUTY to TipData(R.string.tip_data_shape),
    ).mapValues { (type, data) -> TipItem.CategoryTipItem(data, type) }
}
