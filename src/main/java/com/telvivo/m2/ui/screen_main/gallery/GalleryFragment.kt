package com.telvivo.m2.ui.screen_main.gallery

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import kotlin.coroutines.f
import unnamed.BitmapUtils
import unnamed.CameraViewModel
import unnamed.ComponentManager
import unnamed.ComponentProvider
import unnamed.ComposableLambda2
import unnamed.CompositionStrategies
import unnamed.ContextFixes
import unnamed.ContextWrapperFactory
import unnamed.CoroutineBuilders
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopes
import unnamed.DeviceMemoryLevel
import unnamed.EditorCategory
import unnamed.FragmentViewModels
import unnamed.GalleryFragmentComponentManager
import unnamed.GalleryFragmentLambda
import unnamed.GalleryResultCallback
import unnamed.GalleryViewModel
import unnamed.GalleryViewModelProducer
import unnamed.GalleryViewModelTask
import unnamed.LogTags
import unnamed.MemoryPressure
import unnamed.MemoryTrimListener
import unnamed.ReflectionHelper
import unnamed.ResultContract
import unnamed.ScopeFactory
import unnamed.TypeTarget
import unnamed.ViewModelProviderFactory

@TypeTarget
class GalleryFragment : Fragment(), ComponentProvider {

    var hiltContext: ContextWrapperFactory? = null

    @Volatile
    var componentManager: ComponentManager? = null
    var editorCategory: EditorCategory? = null

    lateinit var nnProcessorLifecycleManager: MemoryTrimListener
    var isWrappedContext: Boolean = false

    val componentLock = Object()

    var injected = false

    override fun generatedComponent(): Any? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Returns null only when there is no base context and isWrappedContext is false. Otherwise it
     * returns the wrapper, building it first if needed.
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

    override val defaultViewModelProviderFactory: ViewModelProviderFactory
        get() = BitmapUtils.fragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        )

    /**
     * Both view models are lazy and are created on the first read of .value, not when the fragment
     * is constructed.
     */
    val galleryViewModel: Lazy<GalleryViewModel> = FragmentViewModels.create(
        this,
        ReflectionHelper.factory.getOrCreateKotlinClass(GalleryViewModel::class.java),
        GalleryViewModelProducer(this, 0),
        GalleryViewModelProducer(this, 1),
        GalleryViewModelProducer(this, 2)
    )

    val mediaViewModel: Lazy<CameraViewModel> = FragmentViewModels.create(
        this,
        ReflectionHelper.factory.getOrCreateKotlinClass(CameraViewModel::class.java),
        GalleryViewModelProducer(this, 3),
        GalleryViewModelProducer(this, 4),
        GalleryViewModelProducer(this, 5)
    )

    val resultLauncher = registerForActivityResult(ResultContract(0), GalleryResultCallback(this, 7))

    /**
     * The wrapper is built only once. isWrappedContext is read from the base context at that
     * moment and is not updated later.
     */
    fun initHiltContext() {
        if (hiltContext == null) {
            val context = super.getContext()
            hiltContext = ContextWrapperFactory(context, this)
            this.isWrappedContext = ContextFixes.isDisabled(super.getContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initHiltContext()
        // Both onAttach overloads can run for one attach. The injected flag makes sure inject runs
        // only once.
        if (!injected) {
            injected = true
            (generatedComponent() as GalleryFragmentComponentManager).inject(this@GalleryFragment)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = this.hiltContext
        // A reattach to a different activity would keep a wrapper around the old one, so this
        // fails unless the unwrapped wrapper is this activity.
        LogTags.checkState(
            contextWrapper == null || ComponentManager.unwrap(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initHiltContext()
        if (!injected) {
            injected = true
            (generatedComponent() as GalleryFragmentComponentManager).inject(this@GalleryFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext(), null, 0)
        // The composition is tied to the lifecycle's destruction rather than to view detachment.
        composeView.setViewCompositionStrategy(CompositionStrategies.disposeOnLifecycleDestroyed)

        composeView.setContent(
            ComposableLambda2(
                786244655, true,
                GalleryFragmentLambda(this, 4)
            )
        )
        return composeView
    }

    /**
     * The task runs on a fresh job with the view model's default dispatcher, not in
     * viewModelScope. This class never cancels that job, and it is launched before
     * super.onDestroy.
     */
    override fun onDestroy() {
        val vm = galleryViewModel.value
        CoroutineLauncher.launch(
            ScopeFactory.create(f.d(CoroutineScopes.newJob(), vm.dispatchers.default)),
            null,
            GalleryViewModelTask(vm, null, 1),
            3
        )
        super.onDestroy()
    }

    /**
     * Inflated views get a clone of the inflater bound to the wrapper, so they see the wrapped
     * context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflaterEnv = super.onGetLayoutInflater(savedInstanceState)
        val wrappedContext = ContextWrapperFactory(
            inflaterEnv,
            this
        )
        val wrappedInflater: LayoutInflater = inflaterEnv.cloneInContext(wrappedContext)
        return wrappedInflater
    }

    override fun onResume() {
        super.onResume()
        // nnProcessorLifecycleManager is lateinit and set by injection in onAttach. Reading it
        // earlier throws.
        val manager = nnProcessorLifecycleManager
        val currentLevel = manager.memoryMonitor.currentPressure()

        @Suppress("LocalVariableName")
        val pl_name = currentLevel.name
        manager.logger.log("onGalleryResumed")

        // resumeTask is submitted only when the device level is not LOW and the current pressure
        // ranks below HIGH in MemoryPressure's compareTo order.
        if (manager.deviceLevel != DeviceMemoryLevel.LOW && currentLevel.compareTo(MemoryPressure.HIGH) < 0) {
            manager.scheduler.submit(manager.resumeTask)
        }
        val vm = galleryViewModel.value
        CoroutineBuilders.launch(CoroutineScopes.viewModelScope(vm), null, null, GalleryViewModelTask(vm, null, 0), 3)
    }
}
