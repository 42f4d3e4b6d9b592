/*
 * Builds the fixed catalogue of popular editor categories as PopularToolItem entries. Each entry
 * ties a RemoteCategoryTypes id to the EditorCategoryTypes value of the same constant name, plus
 * an icon and a display-name resource. The array is created once, on first read, and the same
 * instance is returned afterwards.
 */
package com.telvivo.m2.resources

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.RemoteCategoryTypes

/**
 * Kotlin's default lazy delegate is synchronized, so the first access from any thread builds the
 * array and every later access gets that same object. An Array is mutable, so an element replaced
 * by one caller is seen by every later reader. A caller that wants its own ordering or filtered
 * view has to copy it.
 */
val popularToolsResources: Array<PopularToolItem> by lazy {
    // Eighteen entries, kept in the order written here. No id or categoryType repeats, so a search
    // by either finds at most one match. Adding a category needs a constant in both
    // RemoteCategoryTypes and EditorCategoryTypes, plus its drawable and string. The string
    // resources follow no single naming scheme (popular_tool_sculpt, category_ai_name,
    // muscles_name), so each nameRes has to be checked by its R name rather than derived from the
    // id.
    arrayOf(
        PopularToolItem(
            id = RemoteCategoryTypes.SCULPT,
            iconRes = R.drawable.icon_tab_sculpt,
            nameRes = R.string.popular_tool_sculpt,
            categoryType = EditorCategoryTypes.SCULPT
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.AI_BEAUTY,
            iconRes = R.drawable.icon_tab_ai_beauty,
            nameRes = R.string.category_ai_name,
            categoryType = EditorCategoryTypes.AI_BEAUTY
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.BEAUTIFY,
            iconRes = R.drawable.icon_tab_beautify,
            nameRes = R.string.category_beautify_name,
            categoryType = EditorCategoryTypes.BEAUTIFY
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.RETOUCH,
            iconRes = R.drawable.icon_tab_retouch,
            nameRes = R.string.category_retouch_name,
            categoryType = EditorCategoryTypes.RETOUCH
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.MAKEUP,
            iconRes = R.drawable.icon_tab_makeup,
            nameRes = R.string.category_makeup_name,
            categoryType = EditorCategoryTypes.MAKEUP
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.SKIN,
            iconRes = R.drawable.icon_tab_skin,
            nameRes = R.string.category_skin_name,
            categoryType = EditorCategoryTypes.SKIN
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.SHAPE,
            iconRes = R.drawable.icon_tab_shape,
            nameRes = R.string.category_shapes_name,
            categoryType = EditorCategoryTypes.SHAPE
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.AI_REMOVE,
            iconRes = R.drawable.icon_tab_ai_remove,
            nameRes = R.string.category_ai_remove_name,
            categoryType = EditorCategoryTypes.AI_REMOVE
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.HAIR_COLOR,
            iconRes = R.drawable.icon_tab_hair_color,
            nameRes = R.string.category_hair_color_name,
            categoryType = EditorCategoryTypes.HAIR_COLOR
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.HAIRSTYLE,
            iconRes = R.drawable.icon_tab_hair_style,
            nameRes = R.string.category_hairstyle_name,
            categoryType = EditorCategoryTypes.HAIRSTYLE
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.RESHAPE,
            iconRes = R.drawable.icon_tab_re_shape,
            nameRes = R.string.category_reshape_name,
            categoryType = EditorCategoryTypes.RESHAPE
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.EYES,
            iconRes = R.drawable.icon_tab_eyes,
            nameRes = R.string.category_eye_name,
            categoryType = EditorCategoryTypes.EYES
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.BACKGROUND,
            iconRes = R.drawable.icon_tab_background,
            nameRes = R.string.category_background_name,
            categoryType = EditorCategoryTypes.BACKGROUND
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.FILTERS,
            iconRes = R.drawable.icon_tab_filter,
            nameRes = R.string.category_filters_name,
            categoryType = EditorCategoryTypes.FILTERS
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.ADJUST,
            iconRes = R.drawable.icon_tab_adjust,
            nameRes = R.string.category_adjust_name,
            categoryType = EditorCategoryTypes.ADJUST
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.UNCROP,
            iconRes = R.drawable.icon_tab_uncrop,
            nameRes = R.string.category_uncrop_name,
            categoryType = EditorCategoryTypes.UNCROP
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.FIX,
            iconRes = R.drawable.icon_tab_fix,
            nameRes = R.string.category_fix_name,
            categoryType = EditorCategoryTypes.FIX
        ),
        PopularToolItem(
            id = RemoteCategoryTypes.MUSCLES,
            iconRes = R.drawable.icon_tab_muscles,
            nameRes = R.string.muscles_name,
            categoryType = EditorCategoryTypes.MUSCLES
        ),
    )
}
