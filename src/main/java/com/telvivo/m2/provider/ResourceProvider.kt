/*
 * Declares the source of the editor's static data: sharing options, tool configuration arrays for
 * each editor section, and tip items. Several calls take a GenderTypes value, so their results can
 * differ by gender. Grouped sections return arrays of ToolGroupConfig that wrap the section's tool
 * configs, while the other sections return flat config arrays.
 */
package com.telvivo.m2.provider

import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.model.items.AdjustToolConfig
import com.telvivo.m2.model.items.AiBeautyToolConfig
import com.telvivo.m2.model.items.BackgroundToolConfig
import com.telvivo.m2.model.items.BeautifyToolConfig
import com.telvivo.m2.model.items.BodyToolConfig
import com.telvivo.m2.model.items.BrushToolConfig
import com.telvivo.m2.model.items.EyesToolConfig
import com.telvivo.m2.model.items.FilterToolConfig
import com.telvivo.m2.model.items.FixToolConfig
import com.telvivo.m2.model.items.HairColorToolConfig
import com.telvivo.m2.model.items.HairstyleToolConfig
import com.telvivo.m2.model.items.MainToolConfig
import com.telvivo.m2.model.items.MakeupToolConfig
import com.telvivo.m2.model.items.MusclesToolConfig
import com.telvivo.m2.model.items.ReshapeToolConfig
import com.telvivo.m2.model.items.RetouchToolConfig
import com.telvivo.m2.model.items.SculptToolConfig
import com.telvivo.m2.model.items.ShapeToolConfig
import com.telvivo.m2.model.items.SkinToolConfig
import com.telvivo.m2.model.items.ToolGroupConfig
import com.telvivo.m2.model.items.UncropToolConfig
import com.telvivo.m2.ui.items.SharingOptionItem
import com.telvivo.m2.ui.items.TipItem

interface ResourceProvider {
    fun provideSharingOptionItemsData(): List<SharingOptionItem>
    fun provideAdjustTools(): Array<AdjustToolConfig>
    /**
     * Filter tools come grouped, with each ToolGroupConfig holding FilterToolConfig items rather
     * than a flat list.
     */
    fun provideFilterTools(): Array<ToolGroupConfig<FilterToolConfig>>
    fun provideMainTools(genderType: GenderTypes): Array<MainToolConfig>
    fun provideBeautifyTools(genderType: GenderTypes): Array<BeautifyToolConfig>
    fun provideShapeTools(genderType: GenderTypes): Array<ShapeToolConfig>
    fun provideSkinTools(): Array<SkinToolConfig>
    fun provideRetouchTools(): Array<RetouchToolConfig>
    fun provideHairstyleTools(genderType: GenderTypes): Array<ToolGroupConfig<HairstyleToolConfig>>
    fun provideHairColorTools(): Array<ToolGroupConfig<HairColorToolConfig>>
    fun provideMakeupTools(): Array<ToolGroupConfig<MakeupToolConfig>>
    /**
     * Returns a single brush configuration for the given editor category, not an array, so each
     * category maps to one brush setup.
     */
    fun provideBrushTool(category: EditorCategoryTypes): BrushToolConfig
    fun provideEyesTools(): Array<ToolGroupConfig<EyesToolConfig>>
    fun provideFixTools(genderType: GenderTypes): Array<FixToolConfig>
    fun provideSculptTools(): Array<ToolGroupConfig<SculptToolConfig>>
    fun provideBackgroundTools(): Array<ToolGroupConfig<BackgroundToolConfig>>
    fun provideReshapeTools(): Array<ReshapeToolConfig>
    fun provideAiBeautyTools(genderType: GenderTypes): Array<ToolGroupConfig<AiBeautyToolConfig>>
    fun provideUncropTools(): Array<UncropToolConfig>
    fun provideMusclesTools(genderType: GenderTypes): Array<MusclesToolConfig>
    /**
     * Unlike the neighbouring calls, this parameter is named gender rather than genderType, which
     * matters to callers that use named arguments.
     */
    fun provideBodyTools(gender: GenderTypes): Array<BodyToolConfig>

    /**
     * Takes no category, unlike the category tip lookup below, and returns all tool tips as one
     * array.
     */
    fun provideToolTipItems(): Array<TipItem.ToolTipItem>
    /**
     * May return null, so callers must handle an editor category that has no category tip.
     */
    fun provideCategoryTipItems(editorCategory: EditorCategoryTypes): TipItem.CategoryTipItem?
}
