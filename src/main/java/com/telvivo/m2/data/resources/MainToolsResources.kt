/*
 * Lists the top-level editor categories as MainToolConfig entries, each holding an icon drawable,
 * a label string, a flag and an EditorCategoryTypes value. A lazy base array of fourteen entries
 * is extended once into a lazily cached general array of nineteen. The male accessor returns that
 * same instance.
 */
package com.telvivo.m2.data.resources

import com.telvivo.m2.R
import com.telvivo.m2.model.items.MainToolConfig
import com.telvivo.m2.core_common.model.EditorCategoryTypes

/**
 * Built on first read and cached. The third argument is true only for the HAIRSTYLE entry, both
 * here and in the five entries appended below.
 */
val mainToolsResources: Array<MainToolConfig?> by lazy {
    arrayOf(
            MainToolConfig(R.drawable.ic_sculpt, R.string.Sculpt, false, EditorCategoryTypes.SCULPT),
            MainToolConfig(R.drawable.ic_beautify, R.string.Beautify, false, EditorCategoryTypes.BEAUTIFY),
            MainToolConfig(R.drawable.ic_retouch, R.string.Retouch, false, EditorCategoryTypes.RETOUCH),
            MainToolConfig(R.drawable.ic_makeup, R.string.Makeup, false, EditorCategoryTypes.MAKEUP),
            MainToolConfig(R.drawable.ic_skin, R.string.Skin, false, EditorCategoryTypes.SKIN),
            MainToolConfig(R.drawable.ic_body, R.string.Body, false, EditorCategoryTypes.BODY),
            MainToolConfig(R.drawable.ic_hair, R.string.HairColor, false, EditorCategoryTypes.HAIR_COLOR),
            MainToolConfig(R.drawable.ic_hairstyle, R.string.HairStyle, true, EditorCategoryTypes.HAIRSTYLE),
            MainToolConfig(R.drawable.ic_increase, R.string.Reshape, false, EditorCategoryTypes.RESHAPE),
            MainToolConfig(R.drawable.ic_eyes_main, R.string.Eyes, false, EditorCategoryTypes.EYES),
            MainToolConfig(R.drawable.ic_background_icon, R.string.background, false, EditorCategoryTypes.BACKGROUND),
            MainToolConfig(R.drawable.ic_filters, R.string.Filters, false, EditorCategoryTypes.FILTERS),
            MainToolConfig(R.drawable.ic_adjust, R.string.Adjust, false, EditorCategoryTypes.ADJUST),
            MainToolConfig(R.drawable.ic_uncrop, R.string.Uncrop, false, EditorCategoryTypes.UNCROP)
    )
}

/**
 * The program's main-tool lists: the list above with the categories that the remote categoriesSequence names and
 * it lacks (icons and names as the tree's fullest main-tool list gives them); no male-only list stands in the tree,
 * so male gets the general one.
 */
val generalMainToolsResources: Array<MainToolConfig> by lazy {
    // requireNoNulls throws IllegalArgumentException on any null entry, and that would surface on
    // the first read of the general list. The plus operator then returns a new array with the
    // fourteen base entries first and the five extras after, so index 14 is AI_BEAUTY and index 18
    // is MUSCLES.
    mainToolsResources.requireNoNulls() + arrayOf(
        MainToolConfig(R.drawable.ic_ai_beauty, R.string.AIBeauty, false, EditorCategoryTypes.AI_BEAUTY),
        MainToolConfig(R.drawable.ic_shape_body, R.string.ShapeBody, false, EditorCategoryTypes.SHAPE),
        MainToolConfig(R.drawable.ic_ai_remove, R.string.AIRemove, false, EditorCategoryTypes.AI_REMOVE),
        MainToolConfig(R.drawable.ic_fix, R.string.Fix, false, EditorCategoryTypes.FIX),
        MainToolConfig(R.drawable.ic_muscles, R.string.Muscles, false, EditorCategoryTypes.MUSCLES),
    )
}
/**
 * Unlike the hairstyle accessors, this getter returns the one cached lazy array. Every read gets
 * the same mutable instance, so writing an element through either name shows under both.
 */
val maleMainToolsResources: Array<MainToolConfig> get() = generalMainToolsResources
