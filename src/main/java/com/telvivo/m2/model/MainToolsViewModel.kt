package com.telvivo.m2.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.telvivo.m2.core_utils.WhileUiSubscribed
import com.telvivo.m2.data.manager.UndoRedoManager
import com.telvivo.m2.data.provider.EditorCategoryProvider
import com.telvivo.m2.data.repository.UserDataRepository
import com.telvivo.m2.holder.SourceImageHolder
import com.telvivo.m2.provider.ResourceProvider
import com.telvivo.m2.remote_config.RConfigManager
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.ui.items.MainToolItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import java.util.Locale

class MainToolsViewModel(
    val userDataRepository: UserDataRepository,
    private val undoRedoManager: UndoRedoManager,
    categoryProvider: EditorCategoryProvider,
    private val resourceProvider: ResourceProvider,
    private val sourceImageHolder: SourceImageHolder,
) : ViewModel() {

    private val toolsFlow = MutableStateFlow<List<MainToolItem>>(emptyList())

    /**
     * Re-emits whenever user data, the tool list or either undo/redo flag changes.
     */
    val uiState: StateFlow<MainToolsUiState> = combine(
        userDataRepository.getUserDataStream(),
        toolsFlow,
        undoRedoManager.getHasUndo(),
        undoRedoManager.getHasRedo(),
    ) { userData, tools, hasUndo, hasRedo ->
        val toolsItems = tools.map { tool ->
            val isNew = tool.isNew && tool.categoryId !in userData.newPressedCategories
            // A category is marked while it still has new tools the user has not opened yet
            val isPressCategory = isNew.not() && when (tool.categoryId) {
                // Background and style tools are grouped, so their configs are flattened before
                // their ids are collected.
                EditorCategoryTypes.BACKGROUND -> resourceProvider.provideBackgroundTools()
                    .flatMap { it.configs }
                    .filter { it.isNew }
                    .map { it.toolId }

                EditorCategoryTypes.STYLE -> resourceProvider.provideFilterTools()
                    .flatMap { it.configs }
                    .filter { it.isNew }
                    .map { it.toolId }

                EditorCategoryTypes.HAIR -> resourceProvider.provideHairstyleTools()
                    .filter { it.isNew }
                    .map { it.toolId }

                EditorCategoryTypes.UNCROP -> resourceProvider.provideUncropTools()
                    .filter { it.isNew }
                    .map { it.toolId }

                EditorCategoryTypes.BODY -> resourceProvider.provideBodyTools()
                    .filter { it.isNew }
                    .map { it.toolId }

                else -> emptyList()
            }.any { it !in userData.newPressedTools }
            tool.copy(
                isPressed = isPressCategory,
                isNew = isNew,
            )
        }
        // Editing counts as started once there is anything to undo.
        MainToolsUiState(
            tools = toolsItems,
            hasUndo = hasUndo,
            hasRedo = hasRedo,
            isEditing = hasUndo,
        )
    }.stateIn(
        scope = viewModelScope,
        started = WhileUiSubscribed,
        initialValue = MainToolsUiState(),
    )

    init {
        val categories = categoryProvider.provideCategories()
        val mainToolConfigs = resourceProvider.provideMainTools()
        // A null parse result also falls into the catch through toList().
        val remoteConfigOrder = try {
            RConfigManager.gson.fromJson(
                FirebaseRemoteConfig.getInstance().getString("categoriesSequence"),
                Array<String>::class.java
            ).toList()
        } catch (e: Exception) {
            e.printStackTrace()
            // With one element, the sort below is skipped unless there is exactly one main tool,
            // where order does not matter.
            listOf("")
        }

        // The remote order applies only when it names as many categories as there are main tools;
        // otherwise the configured order is kept.
        val orderedTools = if (remoteConfigOrder.size == mainToolConfigs.size) {
            mainToolConfigs.sortedBy {
                // The name is capitalised to match the remote entries, e.g. "hair" becomes "Hair".
                // Names missing from the list get -1 and sort first; sortedBy keeps their relative
                // order.
                remoteConfigOrder.indexOf(
                    it.editorCategory.categoryName.replaceFirstChar { chr ->
                        if (chr.isLowerCase()) chr.titlecase(
                            Locale.getDefault()
                        ) else chr.toString()
                    }
                )
            }
        } else {
            mainToolConfigs.toList()
        }.mapNotNull {
            // Filtering runs after ordering, so dropped categories do not shift the others.
            if (it.editorCategory in categories) {
                MainToolItem(
                    mainIcon = it.iconRes,
                    mainNameTextId = it.nameRes,
                    isNew = it.isNew,
                    isPressed = false,
                    isActive = false,
                    categoryId = it.editorCategory,
                )
            } else {
                null
            }
        }
        // Until this runs, the tool list is empty.
        toolsFlow.update { orderedTools }
    }

    class FactoryBuilder(
        private val userDataRepository: UserDataRepository,
        private val undoRedoManager: UndoRedoManager,
        private val categoryProvider: EditorCategoryProvider,
        private val resourceProvider: ResourceProvider,
        private val sourceImageHolder: SourceImageHolder,
    ) {
        fun create(): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                MainToolsViewModel(
                    userDataRepository,
                    undoRedoManager,
                    categoryProvider,
                    resourceProvider,
                    sourceImageHolder,
                )
            }
        }
    }
}
