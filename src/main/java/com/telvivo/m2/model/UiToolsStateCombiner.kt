/*
 * Builds the main tools screen state from user data, the tool list, the history position and free
 * mode. Each item keeps its new badge only if its category has not been pressed. Otherwise,
 * isPremium is set when the category's tools, fetched through the view model's resource provider,
 * still hold a new badged tool the user has not pressed. History and free mode then decide which
 * undo, redo, back and Go Pro controls show.
 */
package com.telvivo.m2.model

import com.telvivo.m2.core_common.model.EditorCategoryTypes.*
import com.telvivo.m2.core_common.model.UserData
import com.telvivo.m2.core_common.model.detection.GenderTypes
import com.telvivo.m2.data.model.ActiveHistoryData
import com.telvivo.m2.ui.items.BadgedItem
import com.telvivo.m2.ui.items.MainToolItem
import com.telvivo.m2.ui.items.ToolItem
import com.telvivo.m2.ui.items.ToolsGroupItem

class UiToolsStateCombiner(
    private val viewModel: EditorViewModel
) {

    operator fun invoke(
        userData: UserData,
        toolsList: List<MainToolItem>,
        activeHistoryData: ActiveHistoryData,
        isFreeMode: Boolean
    ): MainToolsUiState {
        val pressedTools = userData.newPressedTools
        val list = toolsList.map { item ->
            val isNew = item.isNew && item.categoryId !in userData.newPressedCategories
            // A new item never gets isPremium, so the two flags cannot both be set.
            val isPremium = if (isNew) {
                false
            } else {
                val categoryId = item.categoryId
                val resourceProvider = viewModel.resourceProvider

                // Gendered providers are asked with GenderTypes.NONE. Categories with no provider
                // give null, which makes isPremium false.
                val tools = when (categoryId) {
                    BACKGROUND -> resourceProvider.provideBackgroundTools()
                    BEAUTIFY -> resourceProvider.provideBeautifyTools(GenderTypes.NONE)
                    AI_BEAUTIFY -> resourceProvider.provideAiBeautyTools(GenderTypes.NONE)
                    FIX -> resourceProvider.provideFixTools(GenderTypes.NONE)
                    SHAPE -> resourceProvider.provideShapeTools(GenderTypes.NONE)
                    HAIRSTYLE -> resourceProvider.provideHairstyleTools(GenderTypes.NONE)
                    MAKEUP -> resourceProvider.provideMakeupTools()
                    ADJUST -> resourceProvider.provideAdjustTools()
                    FILTER -> resourceProvider.provideFilterTools()
                    SKIN -> resourceProvider.provideSkinTools()
                    RETOUCH -> resourceProvider.provideRetouchTools()
                    SCULPT -> resourceProvider.provideSculptTools()
                    RESHAPE -> resourceProvider.provideReshapeTools()
                    HAIR_COLOR -> resourceProvider.provideHairColorTools()
                    EYES -> resourceProvider.provideEyesTools()
                    UNCROP -> resourceProvider.provideUncropTools()
                    else -> null
                }
                // True as soon as any new tool type is missing from the pressed set. A type found
                // in both lists counts the same as one found once.
                tools?.let { items ->
                    // New tools nested in groups plus new tools placed directly in the category
                    val groupedTools = items.asSequence()
                        .filterIsInstance<ToolsGroupItem>()
                        .flatMap { it.tools }
                        .filterIsInstance<BadgedItem>()
                        .filter { it.isNew }
                        .filterIsInstance<ToolItem>()
                        .map { it.toolType }
                        .toList()
                    // Only direct items that are both BadgedItem and ToolItem count. A new badged
                    // item of another type is dropped.
                    val singleTools = items.asSequence()
                        .filterIsInstance<BadgedItem>()
                        .filter { it.isNew }
                        .filterIsInstance<ToolItem>()
                        .map { it.toolType }
                        .toList()
                    (groupedTools + singleTools).any { tool ->
                        tool !in pressedTools
                    }
                } ?: false
            }
            // isNotPremium is cleared on every item, whatever the other flags are.
            item.copy(
                isNew = isNew,
                isPremium = isPremium,
                isNotPremium = false
            )
        }
        // Undo and the back arrow hide at the first history entry, and redo hides at the last. Go
        // Pro shows only outside free mode.
        return MainToolsUiState(
            tools = list,
            shouldShowUndo = !activeHistoryData.isFirst,
            shouldShowRedo = !activeHistoryData.isLast,
            showBackArrow = !activeHistoryData.isFirst,
            shouldShowGoPro = !isFreeMode
        )
    }
}
