/*
 * Builds the immutable tool-panel UI state for five editor screens (background, muscles, sculpt,
 * shape and image tools) from combined inputs: user data with pro status, a tool list, the current
 * selection, a filter state and the last editor action or image source. One class serves all five
 * screens, and caseIndex chooses the owner view model type, the casts applied to the arguments and
 * the branch of invokeSuspend. invoke does no work on its own receiver. It creates a new instance
 * with the same index, stores the cast arguments in the mutable fields and then calls
 * invokeSuspend. invokeSuspend reads those fields back, updates the owner's lastSelectedTool and,
 * for add or remove actions, its editor state, and then returns one UI state object. The casts in
 * invoke and invokeSuspend must agree for each case, or a ClassCastException is thrown.
 */
package unnamed

import android.graphics.Bitmap
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.ShopData
import kotlin.coroutines.Continuation

/**
 * owner must be the view model class that caseIndex expects: BackgroundToolsViewModel for 0,
 * MusclesToolsViewModel for 1, SculptToolsViewModel for 2, ShapeToolsViewModel for 3 and
 * ImageStateHolder for any other index.
 */
class EditorStateUpdater(
    val owner: BaseToolViewModel,
    completion: Continuation<Any?>?,
    val caseIndex: Int,
) : SuspendLambdaBase(6, completion), SuspendTransform {

    /**
     * Filter state passed to ApplicationUtils for pro access and shop data; it may be null. In
     * case 4 it comes from the fifth argument of invoke, not the fourth.
     */
    var settings: FilterState? = null
    /**
     * Top-level snapshot for the case: a Pair of UserData and pro flag (0), ItemsSnapshot (1),
     * UpdateFlags (2, taken from the second argument), InternalState4 (3) or ImageState (4).
     */
    var input: Any? = null
    /**
     * Tool source: GroupsToolsData in cases 0 and 2 (case 2 takes it from the first argument),
     * otherwise a plain list of tool items.
     */
    var items: Any? = null
    /**
     * Currently selected tool entry, possibly null. Case 0 casts it as EditorToolSegment both when
     * storing and when reading it.
     */
    var selection: ToolEntry2? = null
    /**
     * UpdateAction in case 0, ActionFlags in cases 1 to 3, and the ImageSource from the fourth
     * argument in case 4.
     */
    var action: Any? = null

    /**
     * Entry point with six untyped arguments; the last is the continuation handed to the new
     * instance. The result is whatever invokeSuspend returns for the chosen case.
     */
    override fun invoke(
        input: Any?,
        items: Any?,
        selection: Any?,
        settings: Any?,
        action: Any?,
        completion: Any?,
    ): Any? {
        // Each branch builds a fresh instance, so the fields of this receiver are never read or
        // changed here.
        return when (caseIndex) {
            0 -> {
                // The new instance takes over the owner and completion. Its fields must be filled
                // before invokeSuspend, which reads nothing else.
                val update = EditorStateUpdater(owner as BackgroundToolsViewModel, completion as Continuation<Any?>?, 0)
                update.input = input as Pair<UserData, Boolean>?
                update.items = items as GroupsToolsData?
                update.selection = selection as EditorToolSegment?
                update.settings = settings as FilterState?
                update.action = action as UpdateAction?
                update.invokeSuspend(Unit)
            }
            1 -> {
                val update = EditorStateUpdater(owner as MusclesToolsViewModel, completion as Continuation<Any?>?, 1)
                update.input = input as ItemsSnapshot?
                update.items = items as List<*>?
                update.selection = selection as ToolEntry2?
                update.settings = settings as FilterState?
                update.action = action as ActionFlags?
                update.invokeSuspend(Unit)
            }
            2 -> {
                val update = EditorStateUpdater(owner as SculptToolsViewModel, completion as Continuation<Any?>?, 2)
                // In this case the first argument is the groups data and the second the flags, so
                // they are stored crosswise to match how invokeSuspend case 2 reads items and
                // input.
                update.items = input as GroupsToolsData?
                update.input = items as UpdateFlags?
                update.selection = selection as ToolEntry2?
                update.settings = settings as FilterState?
                update.action = action as ActionFlags?
                update.invokeSuspend(Unit)
            }
            3 -> {
                val update = EditorStateUpdater(owner as ShapeToolsViewModel, completion as Continuation<Any?>?, 3)
                update.input = input as InternalState4?
                update.items = items as List<*>?
                update.selection = selection as ToolEntry2?
                update.settings = settings as FilterState?
                update.action = action as ActionFlags?
                update.invokeSuspend(Unit)
            }
            else -> {
                // Any index other than 0 to 3 lands here and the copy is given index 4, so it runs
                // the image branch of invokeSuspend.
                val update = EditorStateUpdater(owner as ImageStateHolder, completion as Continuation<Any?>?, 4)
                // The fourth argument is the image source and the fifth the filter state, so they
                // go to action and settings in swapped order.
                update.input = input as ImageState?
                update.items = items as List<*>?
                update.selection = selection as ToolEntry2?
                update.action = settings as ImageSource?
                update.settings = action as FilterState?
                update.invokeSuspend(Unit)
            }
        }
    }

    /**
     * result is only passed to ResultSupport.throwOnFailure; all real inputs come from the fields
     * set by invoke.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Destructures the pair into the user's stored data and the pro flag.
                val (personal, pro) = input as Pair<UserData, Boolean>
                val genres = items as GroupsToolsData
                val frame = selection as EditorToolSegment?
                val filterState = settings
                val updateAction = action as UpdateAction?
                ResultSupport.throwOnFailure(result)
                val viewModel = owner as BackgroundToolsViewModel
                val category = viewModel.category
                val editorState = viewModel.editorState
                // The unlocked-tool set is read once as a snapshot and reused for every tool in
                // the map below.
                val unlocked = editorState.unlockedTools().state.value
                // Each tool is copied with rewritten flags. Premium stays set only for non-pro
                // users, "new" is cleared once the user has pressed the tool, rewarded stays set
                // only if the tool is neither unlocked nor the user pro, and selection is cleared.
                // Example: isPremium true with pro true gives false.
                val list = genres.tools.map { tool ->
                    val contains = personal.newPressedTools.contains(tool.toolId)
                    val isUnlocked = unlocked.contains(tool.toolId)
                    tool.copy(isPremium = tool.isPremium && !pro, isSelected = false, isNew = tool.isNew && !contains, isRewarded = tool.isRewarded && !isUnlocked && !pro)
                }
                val groups = genres.groups.map { group ->
                    val isNew = list.filter { it.groupIndex == group.index }.let { it.isNotEmpty() && it.any(ToolItem::isNew) }
                    group.copy(isSelected = false, hasNewTools = isNew)
                }
                // True when the selection's type differs from the previous one (null against
                // non-null counts), or when the fallback tool is reselected under a full update.
                // It must be computed before lastSelectedTool is overwritten below.
                val isToolTypeChanged = frame?.type != viewModel.lastSelectedTool?.type ||
                    (frame?.type == viewModel.fallbackTool.type && updateAction is FullUpdateAction)
                // From here on viewModel.lastSelectedTool holds the new selection, so the
                // comparisons above cannot be moved after this line.
                viewModel.lastSelectedTool = frame
                val popup = viewModel.toolsProvider.tipFor(category)
                val usedTools = editorState.usedTools()
                // The selected item is located by tool id against the frame's type, and is used
                // only for the restore button check.
                val selectedItem = list.firstOrNull { it.toolId == frame?.type }
                // Uses isPremium after the rewrite above, so a pro user never gets the restore
                // button. A premium selection also needs at least one used tool.
                val showRestoreButton = (selectedItem?.isPremium ?: false) && !pro && usedTools.isNotEmpty()
                // The tip is shown for a full update on a category whose tip the user has not
                // seen, or when a tip exists for the category, it is unseen and the selection is a
                // custom tool.
                val showTip = (updateAction is FullUpdateAction && category !in personal.toolsWithTipsShown) ||
                    (popup != null && category !in personal.toolsWithTipsShown && (frame?.let { viewModel.isCustomTool(it) } ?: false))
                // A custom tool counts as having a value only when its value is above zero.
                // Example: value 0 gives false.
                val isCustomToolWithValue = (frame?.let { viewModel.isCustomTool(it) } ?: false) && frame != null && frame.value > 0
                val isCustomTool = frame?.let { viewModel.isCustomTool(it) } ?: false
                // Outside the default value and edit mode the zoom may always be applied
                val canApplyZoom = if (frame != null && frame.value == viewModel.densityScale.toInt() && viewModel.selectedTypeState.value != EditMode.NONE) {
                    val zoomState = viewModel.zoomByType[frame.type]
                    // A zoom equal to a default-constructed BackgroundZoomState counts as no zoom,
                    // just like a missing entry.
                    zoomState != null && zoomState != BackgroundZoomState()
                } else {
                    true
                }
                // Pro access and shop data both derive from the possibly null filter state
                // together with the pro flag.
                val isProActive = ApplicationUtils.hasProAccess(filterState, pro)
                val shopData: ShopData = ApplicationUtils.shopData(filterState)
                BackgroundToolsUiState(groups, list, frame, isToolTypeChanged, isCustomToolWithValue, isCustomTool, canApplyZoom, showRestoreButton, showTip, popup, isProActive, shopData)
            }
            1 -> {
                val viewModel = owner as MusclesToolsViewModel
                val toolConfig = viewModel.toolConfig
                val toolsByType = viewModel.toolsByType
                val pendingTools = viewModel.pendingTools
                val editor = viewModel.editor
                val snapshot = input as ItemsSnapshot
                val muscles = items as List<MusclesToolItem>
                val frame = selection
                val filterState = settings
                val flags = action as ActionFlags
                ResultSupport.throwOnFailure(result)
                val pro = snapshot.isPro
                val userData = snapshot.userData
                val symmetricTool = snapshot.symmetricTool
                val isSymmetricOff = symmetricTool == null
                val selectedItem = muscles.firstOrNull { it.isSelected }
                val lastAction = flags.lastAction
                // With a no-op action, focus is requested only when the tool type changed. For
                // other actions, focus needs the selected item to match the frame and the whole
                // frame entry to differ from the last one, so a value change also counts.
                val needFocus = if (lastAction is NoOpAction && frame?.type != viewModel.lastSelectedTool?.type) {
                    true
                } else {
                    lastAction !is NoOpAction && selectedItem?.toolId == frame?.type && frame != viewModel.lastSelectedTool
                }
                val unlocked = editor.unlockedTools().state.value
                // Set of tool types that currently have applied entries, used to mark items as
                // activated.
                val activatedTypes = editor.appliedEntries().state.value.map {
                    it.toolType
                }.toSet()
                // Every later reference to lastSelectedTool in this branch sees the new frame.
                viewModel.lastSelectedTool = frame
                // Same flag rewriting as in the background case, plus isActivated from the applied
                // entry types.
                val muscleTools = muscles.map { muscle ->
                    val toolType = muscle.toolId
                    val wasPressed = userData.newPressedTools.contains(toolType)
                    val isUnlocked = unlocked.contains(toolType)
                    muscle.copy(isPremium = muscle.isPremium && !pro, isSelected = false, isActivated = activatedTypes.contains(toolType), isNew = muscle.isNew && !wasPressed, isRewarded = muscle.isRewarded && !isUnlocked && !pro)
                }

                // Add actions carry the page's added snapshot and remove actions its removed
                // snapshot; the third value records which one it was.
                val pageData = when (lastAction) {
                    is AddAction -> (lastAction.payload as PageEntry).let { Triple(it.added, it.tool, true) }
                    is RemoveAction -> (lastAction.payload as PageEntry).let { Triple(it.removed, it.tool, false) }
                    else -> null
                }

                if (pageData != null) {
                    val (page, tool, isAdded) = pageData
                    // When nothing is left to undo, the editor is reset wholesale instead of
                    // patched. The callback gets the page value first, then changes, active types,
                    // selection and restored selection are cleared and the tools are refreshed.
                    if (!flags.canUndo) {
                        viewModel.callback()?.onToolValueChanged(page.value, tool.type)
                        editor.resetChanges()
                        editor.clearActiveTypes()
                        editor.clearSelection()
                        viewModel.restoredSelection = null
                        viewModel.applyRestoredSelection()
                        viewModel.refreshTools()
                    } else {
                        val toolType = tool.type
                        val value = page.value
                        val toolTypes = page.toolTypes
                        val entry = ToolEntry2(tool.category, toolType, tool.params, value)
                        if (isAdded) {
                            // On add, applied entries whose type is not on the page are removed,
                            // so the editor keeps only what the page contains.
                            editor.appliedEntries().state.value.filter { it.toolType !in toolTypes }.forEach { editor.removeEntry(it) }
                            // If no active type belongs to the page, all active types are cleared.
                            if (editor.activeToolTypes().state.value.none { it in toolTypes }) {
                                editor.clearActiveTypes()
                            }
                            // A tool on the page gets its value applied through the view model.
                            // Otherwise only the callback is told and the tool list is refreshed.
                            if (toolType in toolTypes) {
                                viewModel.applyToolValue(tool, value)
                            } else {
                                viewModel.callback()?.onToolValueChanged(value, toolType)
                                viewModel.refreshTools()
                            }
                            if (selectedItem != null && selectedItem.toolId !in toolTypes) {
                                // Fall back to the last pending tool that is still on the page
                                val restoredType: EditorToolTypes? = pendingTools.keys.lastOrNull { it in toolTypes }
                                viewModel.restoredSelection = if (restoredType != null) {
                                    muscles.firstOrNull { it.toolId == restoredType }
                                } else {
                                    null
                                }
                                viewModel.applyRestoredSelection()
                            } else if (selectedItem?.toolId == toolType) {
                                if (toolType == viewModel.lastSelectedTool?.type) {
                                    editor.selectTool(entry)
                                }
                            }
                        } else {
                            // On remove, a tool with no current entry leaves the editor unchanged.
                            val current = viewModel.toolEntries()[toolType]
                            if (current != null) {
                                val currentType = current.type
                                editor.removeTool(current)
                                // Layered tools also have their type deactivated after the entry
                                // is removed.
                                if (viewModel.layeredTools.contains(currentType)) {
                                    editor.deactivateType(currentType)
                                }
                                viewModel.applyToolValue(tool, value)
                                if (toolType == viewModel.lastSelectedTool?.type) {
                                    editor.selectTool(entry)
                                }
                            }
                        }
                    }
                }

                // Listeners are notified for every action except a no-op, even when the action
                // carried no page data.
                if (lastAction !is NoOpAction) {
                    viewModel.changeNotifier.notifyChanged()
                }
                val canReset = editor.appliedEntries().state.value.isNotEmpty()
                val cachedFilter = toolsByType[viewModel.lastSelectedTool?.type]
                // A cached filter for the last selected type wins and is never auto-shown.
                // Otherwise the tool config is used and shown only if the category tip is unseen
                // and a config exists.
                val (popup, showPopup) = if (cachedFilter != null) {
                    Pair<ToolPopup?, Boolean>(cachedFilter, false)
                } else {
                    Pair<ToolPopup?, Boolean>(toolConfig, viewModel.toolCategory !in userData.toolsWithTipsShown && toolConfig != null)
                }
                // True when a cached filter exists for the last selected type and its popup has
                // not been shown to the user.
                val hasUnseenCachedFilter = toolsByType[viewModel.lastSelectedTool?.type] != null &&
                    viewModel.lastSelectedTool?.type !in userData.toolsWithPopupShown
                val hasPendingTool = pendingTools[viewModel.lastSelectedTool?.type] != null
                val lastTool = viewModel.lastSelectedTool
                // Needs a popup, one of the two show reasons, a last tool with an entry in
                // popupStore and a pending tool of that type.
                val showFlowConfiguringPopup = popup != null && (showPopup || hasUnseenCachedFilter) && lastTool != null &&
                    viewModel.popupStore.findPopup(lastTool.type) != null && hasPendingTool
                val usedTools = editor.usedTools()
                // The restore option needs a non-pro user, at least one active type and some used
                // tools.
                val iconsBarRestore = !pro && editor.activeToolTypes().state.value.isNotEmpty() && usedTools.isNotEmpty()
                // The symmetry button is offered only when symmetry is supported, a tool is
                // selected and no symmetric tool is set.
                val showHideSymmetricButton = viewModel.supportsSymmetry && frame != null && isSymmetricOff && selectedItem != null
                val isProActive = ApplicationUtils.hasProAccess(filterState, pro)
                val shopData: ShopData = ApplicationUtils.shopData(filterState)

                // The last two arguments are the non-pro flag and whether the frame has a type
                // while symmetry is off.
                MusclesToolsUiState(
                    muscleTools,
                    frame,
                    needFocus,
                    showHideSymmetricButton,
                    iconsBarRestore,
                    showFlowConfiguringPopup,
                    popup,
                    isProActive,
                    shopData,
                    flags.canUndo,
                    flags.canRedo,
                    canReset,
                    symmetricTool,
                    !pro,
                    frame?.type != null && isSymmetricOff,
                )
            }
            2 -> {
                val groupsData = items as GroupsToolsData
                // Read from input because invoke stored the second argument there for this case.
                val flags = input as UpdateFlags
                val frame = selection
                val filterState = settings
                val sculptAction = action as ActionFlags
                ResultSupport.throwOnFailure(result)
                val pro = flags.isPro
                val userData = flags.userData
                val hasChanges = flags.hasChanges
                val viewModel = owner as SculptToolsViewModel
                val toolCategory = viewModel.toolCategory
                val editor = viewModel.editor
                // Compares the whole entry, type and value, against the previous selection before
                // it is overwritten on the next line.
                val needFocus = frame != viewModel.lastSelectedTool
                viewModel.lastSelectedTool = frame
                val sculptTools = groupsData.tools.map {
                    // The unlocked set is read again for every tool. isPremium is left as it is in
                    // this case.
                    val isUnlocked = editor.unlockedTools().state.value.contains(it.toolId)
                    // isEnabled mirrors viewModel.toolsEnabled for every tool.
                    it.copy(isSelected = false, isEnabled = viewModel.toolsEnabled, isRewarded = it.isRewarded && !isUnlocked && !pro, isNew = it.isNew && !userData.newPressedTools.contains(it.toolId))
                }
                val groups = groupsData.groups.map {
                    // Group badges come from the view model's toolsByGroup, not from the mapped
                    // list. A group index missing from that map gives no badge.
                    val tools = viewModel.toolsByGroup[it.index] ?: emptyList()
                    val isNew = tools.any { tool -> tool.isNew && !userData.newPressedTools.contains(tool.toolId) }
                    it.copy(isSelected = false, hasNewTools = isNew)
                }
                val lastAction = sculptAction.lastAction
                // Same mapping as the muscles case: added or removed page snapshot plus the
                // isAdded flag.
                val change = when (lastAction) {
                    is AddAction -> {
                        val page = lastAction.payload as PageEntry
                        ToolsChange(page.added, page.tool, true)
                    }
                    is RemoveAction -> {
                        val page = lastAction.payload as PageEntry
                        ToolsChange(page.removed, page.tool, false)
                    }
                    else -> null
                }

                if (change != null) {
                    val toolsList = change.snapshot
                    val sculptTool = change.tool
                    val isAdded = change.isAdded
                    // With nothing left to undo, changes, history and active types are all
                    // cleared.
                    if (!sculptAction.canUndo) {
                        editor.resetChanges()
                        editor.clearHistory()
                        editor.clearActiveTypes()
                    } else if (isAdded) {
                        editor.appliedEntries().state.value.filter { it.toolType !in toolsList.toolTypes }.forEach { editor.removeEntry(it) }
                        if (editor.activeToolTypes().state.value.none { it in toolsList.toolTypes }) {
                            editor.clearActiveTypes()
                            editor.clearHistory()
                        }
                    } else {
                        // On remove, a layered tool's type is deactivated and the active entries
                        // are rebuilt from the remaining active types.
                        val entry = viewModel.toolEntries()[sculptTool.type]
                        if (entry != null) {
                            val transform: EditorToolTypes = entry.type
                            editor.removeTool(entry)
                            if (transform in viewModel.layeredTools) {
                                editor.deactivateType(transform)
                                editor.setActiveEntries(viewModel.entriesFor(editor.activeToolTypes().state.value))
                            }
                        }
                    }
                    // The page value is applied after every branch above, including the reset
                    // branch.
                    val value = toolsList.value
                    viewModel.applyToolValue(sculptTool, value)
                    val toolType = sculptTool.type
                    // The last selected tool is reselected from the refreshed entries. Any other
                    // tool has its entry updated and the callback told of the new value.
                    if (toolType == viewModel.lastSelectedTool?.type) {
                        val entry = viewModel.toolEntries()[toolType]
                        if (entry != null) {
                            editor.selectTool(entry)
                        }
                    } else {
                        val entry = viewModel.toolEntries()[toolType]
                        if (entry != null) {
                            viewModel.applyToolValue(entry, value)
                            viewModel.callback()?.onToolValueChanged(value, entry.type)
                        }
                    }
                }
                if (sculptAction.lastAction !is NoOpAction) {
                    viewModel.changeNotifier.notifyChanged()
                }
                // The popup is shown only when one exists for the category, its tip is unseen and
                // tools are enabled.
                val popup = viewModel.popupProvider.popupFor(toolCategory)
                val showPopup = popup != null && toolCategory !in userData.toolsWithTipsShown && viewModel.toolsEnabled
                // The icons bar appears whenever any entry is applied.
                val showIconsBar = editor.appliedEntries().state.value.isNotEmpty()
                val usedTools = editor.usedTools()
                // The restore option needs a non-pro user, an active type and some used tools.
                val showRestoreButton = !pro && editor.activeToolTypes().state.value.isNotEmpty() && usedTools.isNotEmpty()
                val isProActive = ApplicationUtils.hasProAccess(filterState, pro)
                val shopData: ShopData = ApplicationUtils.shopData(filterState)
                // hasChanges comes straight from the flags, not from the editor.
                SculptUiState(
                    groups,
                    sculptTools,
                    frame,
                    needFocus,
                    showIconsBar,
                    viewModel.toolsEnabled,
                    showRestoreButton,
                    showPopup,
                    popup,
                    isProActive,
                    shopData,
                    sculptAction.canUndo,
                    sculptAction.canRedo,
                    hasChanges,
                    !pro,
                )
            }
            3 -> {
                val state = input as InternalState4
                val panelItems = items as List<PanelItemState>
                val frame = selection
                val filterState = settings
                val flags = action as ActionFlags
                ResultSupport.throwOnFailure(result)
                val pro = state.isPro
                val userData = state.userData
                val viewModel = owner as ShapeToolsViewModel
                val toolConfig = viewModel.toolConfig
                val toolsByType = viewModel.toolsByType
                // Whole-entry comparison, done before lastSelectedTool is replaced.
                val needFocus = frame != viewModel.lastSelectedTool
                val editor = viewModel.editor
                val unlocked = editor.unlockedTools().state.value
                viewModel.lastSelectedTool = frame
                // Same flag rewriting as the background case, applied to panel items.
                val shapeItems = panelItems.map {
                    val wasPressed = userData.newPressedTools.contains(it.toolId)
                    val isUnlocked = unlocked.contains(it.toolId)
                    it.copy(isPremium = it.isPremium && !pro, isSelected = false, isNew = it.isNew && !wasPressed, isRewarded = it.isRewarded && !isUnlocked && !pro)
                }
                val lastAction = flags.lastAction
                // Page snapshot and direction are taken from add and remove actions; any other
                // action gives null.
                val event = when (lastAction) {
                    is AddAction -> {
                        val page = lastAction.payload as PageEntry
                        ShapeToolsChange(page.added, page.tool, true)
                    }
                    is RemoveAction -> {
                        val page = lastAction.payload as PageEntry
                        ShapeToolsChange(page.removed, page.tool, false)
                    }
                    else -> null
                }

                if (event != null) {
                    val toolsList = event.snapshot
                    val sculptTool = event.tool
                    val isAdded = event.isAdded
                    // With nothing left to undo, only changes and active types are cleared here;
                    // history is untouched.
                    if (!flags.canUndo) {
                        editor.resetChanges()
                        editor.clearActiveTypes()
                    } else if (isAdded) {
                        editor.appliedEntries().state.value.filter { it.toolType !in toolsList.toolTypes }.forEach { editor.removeEntry(it) }
                        if (editor.activeToolTypes().state.value.none { it in toolsList.toolTypes }) {
                            editor.clearActiveTypes()
                        }
                    } else {
                        // On remove, an existing entry is dropped and layered types are
                        // deactivated; a missing entry is skipped.
                        val entry = viewModel.toolEntries()[sculptTool.type]
                        if (entry != null) {
                            val transform = entry.type
                            editor.removeTool(entry)
                            if (transform in viewModel.layeredTools) {
                                editor.deactivateType(transform)
                            }
                        }
                    }

                    // The page value is applied after every branch, and the tool is reselected
                    // with that value only if it is the last selected tool.
                    viewModel.applyToolValue(sculptTool, toolsList.value)
                    val transform = sculptTool.type
                    if (transform == viewModel.lastSelectedTool?.type) {
                        editor.selectTool(ToolEntry2(sculptTool.category, transform, sculptTool.params, toolsList.value))
                    }
                }
                if (flags.lastAction !is NoOpAction) {
                    viewModel.changeNotifier.notifyChanged()
                }
                val canReset = editor.appliedEntries().state.value.isNotEmpty()
                // Same popup choice as the muscles case: a cached filter suppresses auto-show.
                val cachedFilter = toolsByType[viewModel.lastSelectedTool?.type]
                val (popup, showPopup) = if (cachedFilter != null) {
                    Pair<ToolPopup?, Boolean>(cachedFilter, false)
                } else {
                    Pair<ToolPopup?, Boolean>(toolConfig, viewModel.toolCategory !in userData.toolsWithTipsShown && toolConfig != null)
                }
                val hasUnseenCachedFilter = toolsByType[viewModel.lastSelectedTool?.type] != null &&
                    viewModel.lastSelectedTool?.type !in userData.toolsWithPopupShown
                // The flow popup also requires a last tool whose body part is not empty.
                val showFlowConfiguringPopup = if (popup != null && (showPopup || hasUnseenCachedFilter)) {
                    val lastTool = viewModel.lastSelectedTool
                    lastTool != null && !viewModel.isBodyPartEmpty(lastTool)
                } else {
                    false
                }
                val usedTools = editor.usedTools()
                val showRestoreButton = !pro && editor.activeToolTypes().state.value.isNotEmpty() && usedTools.isNotEmpty()
                // A null frame counts as a non-empty body part.
                val isBodyPartEmpty = frame?.let { viewModel.isBodyPartEmpty(it) } ?: false
                // The symmetry button is hidden whenever the selected body part is empty.
                val showHideSymmetricButton = viewModel.supportsSymmetry && !isBodyPartEmpty
                val isProActive = ApplicationUtils.hasProAccess(filterState, pro)
                val shopData: ShopData = ApplicationUtils.shopData(filterState)
                PanelResult(
                    shapeItems,
                    frame,
                    needFocus,
                    showHideSymmetricButton,
                    showRestoreButton,
                    showFlowConfiguringPopup,
                    popup,
                    isProActive,
                    shopData,
                    flags.canUndo,
                    flags.canRedo,
                    canReset,
                    isBodyPartEmpty,
                    !pro,
                )
            }
            else -> {
                val imageState = input as ImageState
                val toolItems = items as List<ImageToolItem>
                val frame = selection
                val source = action as ImageSource?
                val filterState = settings
                ResultSupport.throwOnFailure(result)
                val viewModel = owner as ImageStateHolder
                val editor = viewModel.editor
                // Updated unconditionally; this case computes no focus or change flags.
                viewModel.lastSelectedTool = frame
                val userData = imageState.userData
                val isProcessing = imageState.isProcessing
                val isApplied = imageState.isApplied
                val pro = imageState.isPro
                val isProActive = ApplicationUtils.hasProAccess(filterState, pro)
                // LoadingImage gives no bitmap and loading; LoadedImage gives its bitmap and not
                // loading; null or any other source gives neither.
                val (bitmap, isLoading) = when (source) {
                    is LoadingImage -> Pair<Bitmap?, Boolean>(null, true)
                    is LoadedImage -> Pair<Bitmap?, Boolean>(source.bitmap, false)
                    else -> Pair<Bitmap?, Boolean>(null, false)
                }
                val unlocked = editor.unlockedTools().state.value
                val tools = toolItems.map {
                    val wasPressed = userData.newPressedTools.contains(it.toolId)
                    val isUnlocked = unlocked.contains(it.toolId)
                    // isActivated is always cleared and isPremium is left as it is.
                    it.copy(isSelected = false, isNew = it.isNew && !wasPressed, isActivated = false, isRewarded = it.isRewarded && !isUnlocked && !pro)
                }
                val usedTools = editor.usedTools()
                val hasBitmap = bitmap != null
                // The restore option needs a loaded bitmap, a non-pro user and some used tools.
                val showRestoreButton = hasBitmap && !pro && usedTools.isNotEmpty()
                val shopData: ShopData = ApplicationUtils.shopData(filterState)
                // hasBitmap fills two consecutive arguments of the state.
                EditorToolsUiState(
                    tools,
                    frame,
                    bitmap,
                    hasBitmap,
                    hasBitmap,
                    isProcessing,
                    isApplied,
                    showRestoreButton,
                    !pro,
                    isProActive,
                    shopData,
                    isLoading,
                )
            }
        }
    }
}
