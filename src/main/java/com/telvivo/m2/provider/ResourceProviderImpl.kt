/*
 * Returns the editor's tool, tip and sharing resource lists, which are declared elsewhere, behind
 * the ResourceProvider interface, and keeps no state of its own. Methods that take a gender choose
 * a variant with a when on GenderTypes. MALE always has its own list. FEMALE has one only for AI
 * beauty and hairstyle. Every other value gets the general list. provideBrushTool is the only
 * method that looks something up and can build a new object, a fallback config used when no brush
 * entry matches.
 */
package com.telvivo.m2.provider

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolConfig
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.model.items.BrushToolConfig
import com.telvivo.m2.resources.adjustToolsResources
import com.telvivo.m2.resources.maleAiBeautyToolsResources
import com.telvivo.m2.resources.femaleAiBeautyToolsResources
import com.telvivo.m2.resources.generalAiBeautyToolsResources
import com.telvivo.m2.data.resources.backgroundToolsResources
import com.telvivo.m2.resources.maleBeautifyToolsResources
import com.telvivo.m2.resources.generalBeautifyToolsResources
import com.telvivo.m2.data.resources.brushTools
import com.telvivo.m2.resources.maleBodyToolsResources
import com.telvivo.m2.resources.generalBodyToolsResources
import com.telvivo.m2.resources.categoryTipsItemsResources
import com.telvivo.m2.data.resources.eyesToolsResources
import com.telvivo.m2.data.resources.filterToolsResources
import com.telvivo.m2.resources.maleFixToolsResources
import com.telvivo.m2.resources.generalFixToolsResources
import com.telvivo.m2.data.resources.hairColorToolsResources
import com.telvivo.m2.data.resources.maleHairstyleToolsResources
import com.telvivo.m2.data.resources.femaleHairstyleToolsResources
import com.telvivo.m2.data.resources.generalHairstyleToolsResources
import com.telvivo.m2.data.resources.maleMainToolsResources
import com.telvivo.m2.data.resources.generalMainToolsResources
import com.telvivo.m2.resources.makeupToolsResources
import com.telvivo.m2.resources.maleMusclesToolsResources
import com.telvivo.m2.resources.generalMusclesToolsResources
import com.telvivo.m2.data.resources.reshapeToolsResources
import com.telvivo.m2.resources.retouchToolsResources
import com.telvivo.m2.resources.sculptToolsResources
import com.telvivo.m2.resources.maleShapeBodyToolsResources
import com.telvivo.m2.resources.generalShapeBodyToolsResources
import com.telvivo.m2.resources.sharingOptionItemsResources
import com.telvivo.m2.resources.skinToolsResources
import com.telvivo.m2.data.resources.toolTipsItemsResources
import com.telvivo.m2.data.resources.uncropToolsResources

/**
 * A Kotlin object, so the whole app shares this one instance and nothing is passed in or injected.
 */
object ResourceProviderImpl : ResourceProvider {

    override fun provideAdjustTools() = adjustToolsResources

    /**
     * One of only two lookups with a FEMALE branch. Any GenderTypes value other than MALE or
     * FEMALE reaches the else branch and gets the general list.
     */
    override fun provideAiBeautyTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleAiBeautyToolsResources
        GenderTypes.FEMALE -> femaleAiBeautyToolsResources
        else -> generalAiBeautyToolsResources
    }

    override fun provideBackgroundTools() = backgroundToolsResources

    /**
     * Only MALE is handled separately here, so FEMALE gets the same general list as every other
     * value. Fix, main, muscles and shape do the same.
     */
    override fun provideBeautifyTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleBeautifyToolsResources
        else -> generalBeautifyToolsResources
    }

    /**
     * firstOrNull takes the first entry whose categoryId matches, so a later duplicate for the
     * same category is never used. The fallback is tagged UNDEFINED rather than the requested
     * category, so its categoryId doesn't show which category was asked for. A new instance is
     * built on every miss.
     */
    override fun provideBrushTool(category: EditorCategoryTypes): BrushToolConfig {
        // Categories without their own brush settings get a generic brush
        return brushTools.firstOrNull { it.categoryId == category } ?: BrushToolConfig(
            EditorCategoryTypes.UNDEFINED,
            EditorToolConfig(1, 100, 1),
            EditorToolConfig(1, 100, 100),
            EditorToolConfig(1, 100, 100),
            30
        )
    }

    /**
     * Looks the category up by index. If categoryTipsItemsResources is a standard Map, a category
     * with no entry yields null, so callers must handle a missing result.
     */
    override fun provideCategoryTipItems(editorCategory: EditorCategoryTypes) =
        categoryTipsItemsResources[editorCategory]

    override fun provideEyesTools() = eyesToolsResources

    override fun provideFilterTools() = filterToolsResources

    override fun provideFixTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleFixToolsResources
        else -> generalFixToolsResources
    }

    override fun provideHairColorTools() = hairColorToolsResources

    /**
     * Has a FEMALE branch, like provideAiBeautyTools.
     */
    override fun provideHairstyleTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleHairstyleToolsResources
        GenderTypes.FEMALE -> femaleHairstyleToolsResources
        else -> generalHairstyleToolsResources
    }

    override fun provideMainTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleMainToolsResources
        else -> generalMainToolsResources
    }

    override fun provideMakeupTools() = makeupToolsResources

    /**
     * Male gets the male icons and bulk in place of push-up; every other value the general list.
     */
    override fun provideBodyTools(gender: GenderTypes) = when (gender) {
        GenderTypes.MALE -> maleBodyToolsResources
        else -> generalBodyToolsResources
    }

    override fun provideMusclesTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleMusclesToolsResources
        else -> generalMusclesToolsResources
    }

    override fun provideReshapeTools() = reshapeToolsResources

    override fun provideRetouchTools() = retouchToolsResources

    override fun provideSculptTools() = sculptToolsResources

    override fun provideShapeTools(genderType: GenderTypes) = when (genderType) {
        GenderTypes.MALE -> maleShapeBodyToolsResources
        else -> generalShapeBodyToolsResources
    }

    override fun provideSharingOptionItemsData() = sharingOptionItemsResources

    override fun provideSkinTools() = skinToolsResources

    override fun provideToolTipItems() = toolTipsItemsResources

    override fun provideUncropTools() = uncropToolsResources

}
