/*
 * Hosts the gallery's photo picker as Compose content inside a fragment that builds its own
 * dependency component and context wrapper. On attach, it wraps the host context, creates the
 * component from the activity on first use and injects the fragment once. The picker reads images
 * from the activity-scoped MainScreenViewModel and opens a chosen image in the editor in one of
 * two ways: directly, or for a popular tool through the system content picker, with the tool's
 * category held in editorCategory until the result returns. Resume and destroy each launch a
 * GalleryViewModel task, and resume also submits a resume task when memory allows.
 */
package com.telvivo.m2.ui.screen_main.gallery

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.model.GalleryViewModel
import com.telvivo.m2.model.MainScreenViewModel
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.HiltViewModelFactory
import unnamed.ComponentManager
import unnamed.HiltComponentProvider
import unnamed.DeviceMemoryLevel
import unnamed.GalleryFragmentAction
import unnamed.GalleryFragmentInjector
import unnamed.GalleryViewModelTask
import unnamed.MemoryPressure
import unnamed.MemoryTrimListener
import unnamed.PhotoPickerBody
import com.telvivo.m2.remote_config.PopularToolsConfig
import unnamed.TypeTarget
import unnamed.ViewModelProviderFactory

@TypeTarget
class GalleryFragment : Fragment(), HiltComponentProvider {

    /**
     * Created once, by the first initHiltContext call, around the context Fragment had at that
     * moment; getContext hands out this wrapper instead of the plain context.
     */
    var hiltContext: ContextWrapper? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    /**
     * Set by a popular-tool tap just before the picker launches. Every picker result clears it,
     * including a cancelled pick, so the next result never sees an old category.
     */
    var editorCategory: EditorCategoryTypes? = null

    /**
     * Read in onResume, so it must be set before then, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nnProcessorLifecycleManager: MemoryTrimListener
    var isWrappedContext: Boolean = false

    val componentLock = Object()

    /**
     * Guards injectGallery so that, of the two onAttach overloads, only the first one to run
     * injects.
     */
    var injected = false

    /**
     * Double-checked locking: the first call builds the ComponentManager from the host activity
     * and later calls return the same component. Calling it before attach throws from
     * requireActivity.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(requireActivity())
                }
            }
        }
        return componentManager!!.component
    }

    /**
     * Returns null only when Fragment has no context and isWrappedContext is false; otherwise it
     * makes sure the wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        val context = super.getContext()
        if (context == null) {
            if (!isWrappedContext) {
                return null
            }
        }
        initHiltContext()
        return hiltContext
    }

    /**
     * Wraps the default factory so that viewModels() can build injected view models;
     * galleryViewModel is created through it and scoped to this fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProviderFactory
        get() = HiltViewModelFactory.createHiltFactory(
            requireActivity(),
            super.defaultViewModelProviderFactory
        )

    val galleryViewModel: Lazy<GalleryViewModel> = viewModels()

    /**
     * Resolved from the activity's store, so this fragment shares the instance with the activity
     * and with any other fragment that asks for it the same way.
     */
    val mediaViewModel: Lazy<MainScreenViewModel> = activityViewModels()

    /** A photo picked for a popular tool opens in the editor on that tool's category. */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // uri is null when the user cancels the picker, and then nothing opens. The cast
            // throws ClassCastException if the host is not MainActivity.
            mediaViewModel.value.openImage(requireActivity() as MainActivity, uri, ImageSourceTypes.UNDEFINED, editorCategory)
        }
        editorCategory = null
    }

    /**
     * Only the first call wraps; later calls keep the original wrapper.
     */
    fun initHiltContext() {
        if (hiltContext == null) {
            val context = super.getContext()
            hiltContext = ContextWrapper(context)
            this.isWrappedContext = false
        }
    }

    /**
     * Both overloads set up the wrapper and attempt injection, and the injected flag limits
     * injection to a single run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initHiltContext()
        if (!injected) {
            injected = true
            (generatedComponent() as GalleryFragmentInjector).injectGallery(this@GalleryFragment)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.hiltContext
        // Rejects attachment to a different activity than the one the existing wrapper was built
        // around, by throwing IllegalStateException.
        check(
            contextWrapper == null || contextWrapper.baseContext === activity
        ) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        initHiltContext()
        if (!injected) {
            injected = true
            (generatedComponent() as GalleryFragmentInjector).injectGallery(this@GalleryFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext(), null, 0)
        // The composition is disposed when the fragment itself is destroyed, not when only its
        // view goes away.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(this))

        composeView.setContent {
            // The arguments, in order, are: the activity-scoped paging flow of images; the
            // popular-tool tap, which stores the tool's category and then opens the system picker
            // for any image MIME type; two fragment actions; a direct pick that opens the image
            // with no category; and the popular-tools remote config.
            PhotoPickerBody(
                mediaViewModel.value.imagePagingDataFlow,
                { tool -> editorCategory = tool.categoryType; resultLauncher.launch("image/*") },
                { GalleryFragmentAction(this@GalleryFragment, 0).invoke() },
                { uri -> mediaViewModel.value.openImage(requireActivity() as MainActivity, uri, ImageSourceTypes.UNDEFINED) },
                { GalleryFragmentAction(this@GalleryFragment, 1).invoke() },
                mediaViewModel.value.remoteConfigManager.get(PopularToolsConfig::class.java)
            )
        }
        return composeView
    }

    override fun onDestroy() {
        val vm = galleryViewModel.value
        // Runs on a fresh scope with its own Job on the default dispatcher rather than on
        // viewModelScope, so clearing the view model does not cancel it. It is launched before
        // super.onDestroy.
        CoroutineScope(Job() + vm.dispatcherProvider.default).launch(
            block = GalleryViewModelTask(vm, null, 1)
        )
        super.onDestroy()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflaterEnv = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the returned inflater get a ContextWrapper around the parent
        // inflater's context.
        val wrappedContext = ContextWrapper(
            inflaterEnv.context
        )
        val wrappedInflater: LayoutInflater = inflaterEnv.cloneInContext(wrappedContext)
        return wrappedInflater
    }

    override fun onResume() {
        super.onResume()
        val manager = nnProcessorLifecycleManager
        val currentLevel = manager.memoryMonitor.currentPressure()

        @Suppress("LocalVariableName")
        val pl_name = currentLevel.name
        // Logged on every resume, whatever the memory state.
        manager.eventLogger.accept("onGalleryResumed")

        // The resume task is submitted only when the device memory level is not LOW and the
        // current pressure is declared before HIGH. For example, a pressure of HIGH, or any value
        // declared after it, skips the submit.
        if (manager.memoryLevel != DeviceMemoryLevel.LOW && currentLevel.compareTo(MemoryPressure.HIGH) < 0) {
            manager.scheduler.submit(manager.resumeTask)
        }
        val vm = galleryViewModel.value
        // Unlike the destroy-time task, this one runs on viewModelScope, so it is cancelled when
        // the view model is cleared.
        vm.viewModelScope.launch(block = GalleryViewModelTask(vm, null, 0))
    }
}
