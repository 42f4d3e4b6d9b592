package com.telvivo.m2.ui.editor.tools

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.material.button.MaterialButton

import unnamed.AiBeautyItem
import unnamed.AiBeautyListener
import com.telvivo.m2.databinding.FragmentAiBeautyToolsBinding
import unnamed.AiBeautyToolsViewModel
import unnamed.AsyncListAdapter
import unnamed.BaseGroupAdapter
import unnamed.BaseListFragment
import unnamed.BeautyEffect
import unnamed.ClassReflection
import unnamed.CoroutineBuilders
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.EditorSuspendLambda
import unnamed.ErrorUtils
import unnamed.EventHandlerHolder
import unnamed.FactoryProducer
import unnamed.FileProvider2
import unnamed.FragmentEntryPoint
import unnamed.GroupItem
import unnamed.GroupsToolsData
import unnamed.ImageWriteAction
import unnamed.InAppMessageListener
import unnamed.ItemClickHandler
import unnamed.LazyFactory2
import unnamed.LazyMode
import unnamed.LifecycleScopes
import unnamed.ProviderFunction
import unnamed.SmoothScroller
import unnamed.StoreProducer
import unnamed.ToolCategory
import unnamed.ToolGroup
import unnamed.ToolListAdapter3
import unnamed.ToolSmoothScroller
import unnamed.ToolsClickHandler
import unnamed.ToolsClickHandlerTouch
import unnamed.ViewClickUtils
import unnamed.ViewFinder
import unnamed.ViewModelDelegate
import unnamed.ViewModelLazies
import unnamed.ViewModelTask

/**
 * AI beauty screen: a group list and a tool list, plus a slider. Effects are reprocessed on the
 * session bitmap whenever the screen resumes with face data.
 */
@FragmentEntryPoint
class AiBeautyToolsFragment : BaseListFragment<AiBeautyItem, ToolGroup>() {

    var toolsAdapter: ToolListAdapter3? = null
    var toolItemScroller: ToolSmoothScroller? = null
    var groupsScrolling: Boolean = false
    var binding: FragmentAiBeautyToolsBinding? = null
    lateinit var toolsScroller: SmoothScroller
    var groupsAdapter: AsyncListAdapter? = null
    val viewModelLazy: ViewModelDelegate

    init {
        val ownerProducer = ProviderFunction(this, 3)
        val lazy = LazyFactory2.create(LazyMode.NONE, ProviderFunction(ownerProducer, 4))
        viewModelLazy = ViewModelLazies.create(
            this,
            ClassReflection.instance.getKClass(AiBeautyToolsViewModel::class.java),
            StoreProducer(lazy, 2),
            StoreProducer(lazy, 3),
            FactoryProducer(2, this, lazy)
        )
    }

    fun getViewModel(): AiBeautyToolsViewModel = viewModelLazy.value as AiBeautyToolsViewModel

    /**
     * Marks the group at position i and clears the others. If no group has that position, or it is
     * already selected, the state is left alone. The tool list scrolls in every case.
     */
    override fun onToolSelected(i: Int) {
        val groupsState = getViewModel().groupsState
        val selected = ((groupsState.value as GroupsToolsData).groups as Iterable<*>)
            .firstOrNull { (it as GroupItem).position == i } as GroupItem?
        if (selected != null && !selected.isSelected) {
            // Compare-and-set retry loop. Each attempt rebuilds the list from the latest state, so
            // a concurrent update is not overwritten with stale groups.
            while (true) {
                val value = groupsState.value
                val data = value as GroupsToolsData
                val groups = data.groups as Iterable<*>
                // Presized to the group count. 10 is used when the groups are not a Collection.
                val list = ArrayList<GroupItem>(if (groups is Collection<*>) groups.size else 10)
                for (item in groups) {
                    val group = item as GroupItem
                    // Only the group at position i gets true here. With groups at positions 0, 1
                    // and 2 and i = 1, only position 1 gets true.
                    list.add(GroupItem.copyDefault(
                        group,
                        group.position == i,
                        false,
                        27
                    ))
                }
                if (groupsState.compareAndSet(value, GroupsToolsData.copyDefault(data, list, null, 6)))
                    break
            }
        }
        scrollToTool(i)
    }

    fun scrollToTool(i: Int) {
        // The scroller is null before onViewCreated and after onDestroyView.
        toolItemScroller?.setTargetPosition(i)
        (binding!!.aiBeautyToolsRecyclerView as RecyclerView).layoutManager?.startSmoothScroll(toolItemScroller)
    }

    fun scrollToGroup(i: Int) {
        // toolsScroller is lateinit and is set in onViewCreated. Calling this earlier throws
        // UninitializedPropertyAccessException.
        toolsScroller.setTargetPosition(i)
        getGroupsRecyclerView().layoutManager?.startSmoothScroll(toolsScroller)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ai_beauty_tools, container, false)
        // Tracks the view being looked up, so the error names the first missing view.
        var id = R.id.aiBeautyApplyButton
        val applyButton = ViewFinder.findChildViewById(R.id.aiBeautyApplyButton, view) as ImageView?
        if (applyButton != null) {
            id = R.id.aiBeautyCloseButton
            val closeButton = ViewFinder.findChildViewById(R.id.aiBeautyCloseButton, view) as ImageView?
            if (closeButton != null) {
                id = R.id.aiBeautyConfigLayout
                val configLayout = ViewFinder.findChildViewById(R.id.aiBeautyConfigLayout, view) as ConstraintLayout?
                if (configLayout != null) {
                    id = R.id.aiBeautyFreeBanner
                    val freeBanner = ViewFinder.findChildViewById(R.id.aiBeautyFreeBanner, view) as BottomFreeBanner?
                    if (freeBanner != null) {
                        id = R.id.aiBeautyGroupLayout
                        val groupLayout = ViewFinder.findChildViewById(R.id.aiBeautyGroupLayout, view) as FrameLayout?
                        if (groupLayout != null) {
                            id = R.id.aiBeautyGroupRecycleView
                            val groupRecyclerView = ViewFinder.findChildViewById(R.id.aiBeautyGroupRecycleView, view) as RecyclerView?
                            if (groupRecyclerView != null) {
                                id = R.id.aiBeautyName
                                // The name and navigation views must exist, but the binding does
                                // not keep them.
                                if ((ViewFinder.findChildViewById(R.id.aiBeautyName, view) as TextView?) != null) {
                                    id = R.id.aiBeautyNavigationLayout
                                    if ((ViewFinder.findChildViewById(R.id.aiBeautyNavigationLayout, view) as ConstraintLayout?) != null) {
                                        id = R.id.aiBeautyPreviewButton
                                        val previewButton = ViewFinder.findChildViewById(R.id.aiBeautyPreviewButton, view) as MaterialButton?
                                        if (previewButton != null) {
                                            id = R.id.aiBeautySlider
                                            val slider = ViewFinder.findChildViewById(R.id.aiBeautySlider, view) as StartPointSeekBar?
                                            if (slider != null) {
                                                id = R.id.aiBeautyToolPremiumIcon
                                                val premiumIcon = ViewFinder.findChildViewById(R.id.aiBeautyToolPremiumIcon, view) as ImageView?
                                                if (premiumIcon != null) {
                                                    id = R.id.aiBeautyToolsLayout
                                                    val toolsLayout = ViewFinder.findChildViewById(R.id.aiBeautyToolsLayout,
                                                        view) as ConstraintLayout?
                                                    if (toolsLayout != null) {
                                                        id = R.id.aiBeautyToolsRecyclerView
                                                        val toolsRecyclerView = ViewFinder.findChildViewById(R.id.aiBeautyToolsRecyclerView,
                                                            view) as RecyclerView?
                                                        if (toolsRecyclerView != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws.
                                                            val root = view as ConstraintLayout
                                                            binding = FragmentAiBeautyToolsBinding(root, applyButton, closeButton,
                                                                configLayout, freeBanner, groupLayout, groupRecyclerView,
                                                                previewButton, slider, premiumIcon, toolsLayout,
                                                                toolsRecyclerView)
                                                            return root
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorUtils.raise("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    /**
     * Adapters and the tool scroller are released before super. The group list's scroll listeners
     * are cleared after super, then the binding is dropped.
     */
    override fun onDestroyView() {
        groupsAdapter = null
        toolsAdapter = null
        toolItemScroller = null
        super.onDestroyView()
        (binding!!.aiBeautyGroupRecycleView as RecyclerView).clearOnScrollListeners()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel()
        viewModel.isClosing = false
        // Without face data, the face task is not started.
        val faceData = viewModel.getSession().faceData
        if (faceData != null) {
            CoroutineBuilders.launch(
                CoroutineScopes.viewModelScope(viewModel),
                viewModel.dispatchers.main,
                ViewModelTask(viewModel, faceData, null, 2),
                2
            )
        }
        val toolClickHandler = ToolsClickHandler(this, 1)
        val toolsListAdapter = ToolListAdapter3(toolClickHandler)
        val context: Context = requireContext()
        val toolsRecyclerView = binding!!.aiBeautyToolsRecyclerView as RecyclerView
        // The scroller needs both the adapter and the recycler view, so it is created after the
        // adapter.
        toolItemScroller = ToolSmoothScroller(context, toolsListAdapter, toolsRecyclerView)
        toolsAdapter = toolsListAdapter
        val iconViewModel = getViewModel()
        // Refers to the view model's getCachedIconBitmap, which takes an Int and returns a Bitmap.
        // The name and descriptor strings must match that method.
        val iconProvider = FileProvider2(1, iconViewModel, AiBeautyToolsViewModel::class.java, "getCachedIconBitmap", "getCachedIconBitmap(I)Landroid/graphics/Bitmap;", 0, 2)
        val groupClickHandler = ItemClickHandler(this, 1)
        groupsAdapter = AsyncListAdapter(iconProvider, groupClickHandler)
        toolsScroller = SmoothScroller(requireContext(), ImageWriteAction.FAST)
        (binding!!.aiBeautyToolsRecyclerView as RecyclerView).adapter = toolsAdapter
        (binding!!.aiBeautyToolsRecyclerView as RecyclerView).itemAnimator = null
        (binding!!.aiBeautyGroupRecycleView as RecyclerView).adapter = groupsAdapter
        (binding!!.aiBeautyGroupRecycleView as RecyclerView).itemAnimator = null
        (binding!!.aiBeautyGroupRecycleView as RecyclerView).addOnScrollListener(groupsScrollListener)
        ViewClickUtils.setOnClick(binding!!.aiBeautyApplyButton as ImageView, ToolsClickHandler(this, 0))
        (binding!!.aiBeautyPreviewButton as MaterialButton).setOnTouchListener(ToolsClickHandlerTouch(this, 1))
        (binding!!.aiBeautySlider as StartPointSeekBar).apply {
            setCategoryId(ToolCategory.AI_BEAUTY)
            // INVISIBLE rather than GONE, so the slider keeps its layout space while hidden.
            visibility = View.INVISIBLE
            setOnSeekBarChangeListener(InAppMessageListener(
                this@AiBeautyToolsFragment, 9
            ))
        }
        // Three separate collectors, each cancelled with the fragment's lifecycle.
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, null, EditorSuspendLambda(this, null, 0), 3)
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, null, EditorSuspendLambda(this, null, 1), 3)
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(this), null, null, EditorSuspendLambda(this, null, 2), 3)
    }

    /**
     * Reapplies every item's effect each time the screen resumes, but only when the session has
     * face data.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = getViewModel()
        val faceData = viewModel.getSession().faceData
        if (faceData != null) {
            val processor = viewModel.processor
            val bitmap = viewModel.getSession().image.bitmap
            val effects = ArrayList<BeautyEffect>()
            // Items without an effect are skipped. For items {a: X, b: null} the set is {X}. toSet
            // also merges equal effects.
            for (entry in viewModel.items.entries) {
                val effect = (entry.value as AiBeautyItem).effect
                if (effect != null) {
                    effects.add(effect)
                }
            }
            processor.process(bitmap, effects.toSet(), faceData, AiBeautyListener(viewModel, 0))
        }
    }

    override fun getItemGroupIndex(item: AiBeautyItem): Int = item.groupIndex

    override fun getToolsListAdapter(): ToolListAdapter3? = toolsAdapter

    override fun getGroupsListAdapter(): BaseGroupAdapter? = groupsAdapter

    /**
     * Valid only while the view exists. After onDestroyView binding is null and this throws.
     */
    override fun getGroupsRecyclerView(): RecyclerView = binding!!.aiBeautyGroupRecycleView as RecyclerView

    override fun getApplyButton(): ImageView = binding!!.aiBeautyApplyButton as ImageView

    override fun getCloseButton(): ImageView = binding!!.aiBeautyCloseButton as ImageView

    /**
     * Safe-call access, so this returns null once the view is destroyed.
     */
    override fun getConfigLayout(): ConstraintLayout? = binding?.aiBeautyConfigLayout as ConstraintLayout?

    override fun getGroupLayout(): FrameLayout? = binding?.aiBeautyGroupLayout as FrameLayout?

    override fun getFreeBanner(): BottomFreeBanner? = binding?.aiBeautyFreeBanner as BottomFreeBanner?

    override fun getToolsLayout(): ConstraintLayout? = binding?.aiBeautyToolsLayout as ConstraintLayout?

    override fun getEditorViewModel(): EventHandlerHolder = getViewModel()

}
