/*
 * Hosts the editor's drawing surface inside a zoom layout and keeps it in step with the editor's
 * view model. The surface is set up from the session's initial image and the current image;
 * view-model flows then resize it, show or hide the person selector and redraw it on each history
 * state. The zoom methods drive the layout's engine and, through a shared isZoomAnimating flag,
 * queue a new zoom as an engine listener while one is running. showBitmap puts a scaled copy of a
 * bitmap on a cover view above the surface for a short time. The binding exists only between
 * onCreateView and onDestroyView, and the methods that use it with !! need the view to exist.
 */
package com.telvivo.m2.ui.editor

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings

import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.face.FaceContoursData
import com.telvivo.m2.core_ui.widgets.HumansOverlayView
import com.telvivo.m2.databinding.FragmentMainViewBinding
import com.telvivo.m2.model.EditorUiState
import com.telvivo.m2.model.EditorViewModel
import com.telvivo.m2.model.SurfaceSizeState
import com.telvivo.m2.model.SurfaceViewModel
import com.telvivo.m2.opengl.callback.GestureEventCallback
import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.manager.SurfaceZoomManager
import com.telvivo.m2.ui.manager.ZoomDelay
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout
import com.otaliastudios.zoom.AbsolutePoint

import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min

import unnamed.HiltViewModelFactory
import unnamed.ComponentHolder
import unnamed.ContentLayoutListener
import unnamed.ResetZoomRunnable
import unnamed.TypeTarget
import unnamed.ViewModelProviderFactory
import unnamed.ZoomEngineListener
import unnamed.ZoomRunnable
import unnamed.toRect

@TypeTarget
class MainViewFragment : Fragment(), ComponentHolder, SurfaceZoomManager {

    /**
     * Wraps the base context; created once and handed out by getContext.
     */
    private var contextWrapper: ContextWrapper? = null

    /**
     * Read by getContext when the base context is gone, and reset to false whenever the wrapper is
     * created.
     */
    private var contextFixDisabled = false

    /**
     * Volatile so the double-checked read in getComponent sees a value set on another thread.
     */
    @Volatile
    private var componentManager: Any? = null

    private val componentLock = Any()

    /**
     * Makes sure the component is fetched only once, whichever onAttach overload runs first.
     */
    private var injected = false

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null while the fragment has no
     * views.
     */
    private var binding: FragmentMainViewBinding? = null

    /** The views, while the fragment has them (the mask tools set zoom listeners on its zoom layout). */
    internal val _binding: FragmentMainViewBinding?
        get() = binding

    /**
     * Set in onCreate; the setup error path in onViewCreated uses it to leave the editor.
     */
    private lateinit var editorActivity: EditorActivity

    /**
     * Reading this without a view throws, because of the !!.
     */
    override val zoom: Float
        get() = binding!!.mainViewZoomLayout.zoom

    /**
     * The owner producer is the activity, so this instance is shared with everything else in the
     * activity.
     */
    private val viewModel: SurfaceViewModel by viewModels(ownerProducer = { requireActivity() })

    private val bitmapViewModel: EditorViewModel by activityViewModels()

    /** The editor's view model, for the mask tools that zoom to the face on its current image. */
    internal val editorViewModel: EditorViewModel
        get() = bitmapViewModel

    /** The surface's gestures go to the editor's view model. */
    private val guiCallback = object : GestureEventCallback {
        override fun onGestureEvent(event: GestureEventCallback.Events) = bitmapViewModel.handleGestureEvent(event)
    }

    /**
     * Added to the zoom engine only while RESHAPE zoom is enabled, and removed again when the view
     * is destroyed.
     */
    private val engineListener = ZoomEngineListener(this, 1)

    /** Zoomed in past 1x. */
    private val isZoom: Boolean
        get() = (binding?.mainViewZoomLayout?.zoom ?: 1f) > 1f

    /**
     * Both attach overloads run the same steps; the injected flag keeps the component lookup from
     * happening twice.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            getComponent()
        }
    }

    /**
     * The check stops a second attach to a different activity from reusing a wrapper around the
     * old one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        check(wrapper == null || wrapper.baseContext === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContextWrapper()
        if (!injected) {
            injected = true
            getComponent()
        }
    }

    /**
     * Double-checked locking: the lock is taken only on the first call, and the inner check covers
     * two threads arriving together. The component comes from the hosting activity, so the
     * activity must implement ComponentHolder.
     */
    override fun getComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = (requireActivity() as ComponentHolder).component
                }
            }
        }
        return componentManager!!
    }

    /**
     * When the fragment is detached, this returns null unless contextFixDisabled is set; otherwise
     * it returns the cached wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProviderFactory
        get() = HiltViewModelFactory.createHiltFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Runs only until a wrapper exists, so later calls keep the first base context.
     */
    private fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ContextWrapper(super.getContext())
            contextFixDisabled = false
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater uses a wrapper around its own context, so views inflated for this
        // fragment get that wrapper.
        return inflater.cloneInContext(ContextWrapper(inflater.context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the fragment is placed in any activity other than EditorActivity.
        editorActivity = requireActivity() as EditorActivity
    }

    /**
     * Builds the binding by hand, one view at a time. id always holds the view being looked up, so
     * if any lookup fails, return@run skips to the throw, which names the missing view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main_view, container, false)
        var id = R.id.mainViewBrushConfigType
        run {
            val brushConfigType =
                ViewBindings.findChildViewById<TextView>(view, R.id.mainViewBrushConfigType) ?: return@run
            id = R.id.mainViewBrushImage
            val brushImage = ViewBindings.findChildViewById<ImageView>(view, R.id.mainViewBrushImage) ?: return@run
            id = R.id.mainViewBrushImagePreview
            val brushImagePreview =
                ViewBindings.findChildViewById<ImageView>(view, R.id.mainViewBrushImagePreview) ?: return@run
            id = R.id.mainViewBrushPreviewContainer
            val brushPreviewContainer =
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.mainViewBrushPreviewContainer) ?: return@run
            id = R.id.mainViewNotFoundDescription
            val notFoundDescription =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mainViewNotFoundDescription) ?: return@run
            id = R.id.mainViewNotFoundHeader
            val notFoundHeader =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.mainViewNotFoundHeader) ?: return@run
            id = R.id.mainViewNotFoundIcon
            val notFoundIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.mainViewNotFoundIcon) ?: return@run
            id = R.id.mainViewNotFoundLayout
            val notFoundLayout =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mainViewNotFoundLayout) ?: return@run
            id = R.id.mainViewPersonSelector
            val personSelector =
                ViewBindings.findChildViewById<HumansOverlayView>(view, R.id.mainViewPersonSelector) ?: return@run
            // The root must be a CoordinatorLayout, because the binding takes it as that type.
            val root = view as CoordinatorLayout
            id = R.id.mainViewSurface
            val surface = ViewBindings.findChildViewById<MainSurfaceView>(view, R.id.mainViewSurface) ?: return@run
            id = R.id.mainViewSwapCover
            val swapCover = ViewBindings.findChildViewById<ImageView>(view, R.id.mainViewSwapCover) ?: return@run
            id = R.id.mainViewZoomLayout
            val zoomLayout =
                ViewBindings.findChildViewById<SurfaceZoomLayout>(view, R.id.mainViewZoomLayout) ?: return@run
            binding = FragmentMainViewBinding(
                root, brushConfigType, brushImage, brushImagePreview, brushPreviewContainer,
                notFoundDescription, notFoundHeader, notFoundIcon, notFoundLayout, personSelector,
                surface, swapCover, zoomLayout
            )
            return root
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The zoom layout's content is sized to the current image's pixels and anchored at the
        // start edge, which is the right side in RTL layouts.
        binding!!.mainViewZoomLayout.getChildAt(0).layoutParams = FrameLayout.LayoutParams(
            bitmapViewModel.currentImage.width,
            bitmapViewModel.currentImage.height,
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) Gravity.END else Gravity.START
        )
        // A RuntimeException from surface setup, shown to the user as the OpenGL context error,
        // makes the fragment show a toast and navigate back. The lines below still run after this.
        try {
            binding!!.mainViewSurface.setupSurface(
                bitmapViewModel.sessionManager.initialImageData.image,
                bitmapViewModel.currentImage
            )
            // The size the compare button checks the current image against.
            bitmapViewModel.initImageSize = bitmapViewModel.sessionManager.initialImageData.image.let { Size(it.width, it.height) }
        } catch (e: RuntimeException) {
            Toast.makeText(requireContext(), getString(R.string.err_opengl_context), Toast.LENGTH_SHORT).show()
            editorActivity.onBackPressed()
        }
        binding!!.mainViewSurface.setGuiCallback(guiCallback)
        // Registers this fragment as the zoom manager the surface holder uses.
        viewModel.surfaceHolder.surfaceZoomManager = this
        // While the view is started: the surface takes the size the editor asks for (the original
        // image may differ in size), the person selector shows while the editor asks for a person,
        // and each new history state is drawn.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    bitmapViewModel.surfaceSizeState.collect { state ->
                        if (state is SurfaceSizeState.ChangeSize) {
                            // Each change redraws the surface once after the resize, or after the
                            // 600 ms fallback in setSurfaceSize.
                            setSurfaceSize(state.width, state.height) { binding?.mainViewSurface?.requestRender() }
                        }
                    }
                }
                launch {
                    bitmapViewModel.personSelectorShowState.collect { show ->
                        binding?.mainViewPersonSelector?.visibility = if (show) View.VISIBLE else View.GONE
                        // It offers the people of the editor's SelectPerson state; the one tapped opens the category.
                        val select = bitmapViewModel.uiState.value as? EditorUiState.SelectPerson
                        if (show && select != null) binding?.mainViewPersonSelector?.show(
                            select.humansData, bitmapViewModel.currentImage.let { Size(it.width, it.height) }
                        ) { bitmapViewModel.onPersonSelected(select.category, it) }
                    }
                }
                // The flow's value is not used; each emission redraws from the view model's
                // current image.
                launch { bitmapViewModel.activeHistoryState.collect { updateSurfaceBitmap() } }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the surface's pause and resume in step with the fragment's.
        binding!!.mainViewSurface.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mainViewSurface.onResume()
        // Redraws on resume, in case the current image changed while the fragment was paused.
        updateSurfaceBitmap()
    }

    override fun onDestroyView() {
        // The listener and the handler swap run while the binding still exists, before it is
        // cleared.
        binding!!.mainViewZoomLayout.engine.removeListener(engineListener)
        binding!!.mainViewSurface.run {
            activeHandler = defaultHandler
        }
        super.onDestroyView()
        binding = null
        // Cleared so that zooms on a new view do not queue behind an animation from the old one.
        isZoomAnimating = false
        animation = null
    }

    /**
     * Runs onEnd exactly once: either when the surface reports the resize (posted to the root) or
     * after 600 ms, whichever comes first. Both paths go through the main thread, and the called
     * flag drops the later one.
     */
    fun setSurfaceSize(width: Int, height: Int, onEnd: () -> Unit) {
        var called = false
        val callEnd = {
            if (!called) {
                onEnd()
                called = true
            }
        }
        binding!!.mainViewSurface.resizeSurface(width, height) { binding?.root?.post(callEnd) }

        binding!!.root.postDelayed(callEnd, 600)
    }

    /**
     * RESHAPE swaps the zoom-engine listener and start-of-zoom hook; AI_REMOVE swaps the
     * background touch listener. Any other type is ignored.
     */
    override fun configureZoomListener(type: EditorCategoryTypes, enable: Boolean) {
        when (type) {
            EditorCategoryTypes.RESHAPE -> {
                if (enable) {
                    binding!!.mainViewZoomLayout.engine.addListener(engineListener)
                    // The first zoom gesture unlocks zooming with enableZoom, unless the layout is
                    // already zoomed in.
                    binding!!.mainViewZoomLayout.onStartZoomListener = {
                        if (!isZoom) {
                            enableZoom()
                        }
                    }
                } else {
                    binding?.mainViewZoomLayout?.engine?.removeListener(engineListener)
                    binding?.mainViewZoomLayout?.onStartZoomListener = { }
                }
            }

            EditorCategoryTypes.AI_REMOVE -> {
                if (enable) {
                    // A single-finger down at 1x starts a stroke and is not passed to the engine.
                    // Down events when zoomed in, or with two fingers, go to the engine instead.
                    // Moves are always passed to the engine.
                    binding!!.mainViewZoomLayout.backgroundZoomTouchListener = View.OnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            if (isZoom || event.pointerCount == 2) {
                                (v as SurfaceZoomLayout).engine.onTouchEvent(event)
                            } else {
                                viewModel.strokeStart(0)
                            }
                        } else if (
                            event.action == MotionEvent.ACTION_CANCEL
                            || event.action == MotionEvent.ACTION_UP
                        ) {
                            // On up or cancel, the stroke is stopped only while not zoomed in, as only
                            // then did the down start one. The event is always forwarded to the layout.
                            if (!isZoom) {
                                viewModel.strokeStop()
                            }
                            (v as SurfaceZoomLayout).engine.onTouchEvent(event)
                        } else {
                            (v as SurfaceZoomLayout).engine.onTouchEvent(event)
                        }
                    }
                } else {
                    // Puts back the layout's default touch handling.
                    binding?.mainViewZoomLayout?.backgroundZoomTouchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER
                }
            }

            else -> {}
        }
    }

    /**
     * Shows the bitmap on the cover view above the surface, and hideCover as its background if
     * given. The cover is hidden after 2 s unless a newer call has come in. The callback runs
     * once, after the next frame commit or after 250 ms, whichever comes first.
     */
    fun showBitmap(
        bitmap: Bitmap,
        hideCover: Bitmap?,
        callback: (Any) -> Unit,
    ) {
        val downView = binding!!.root
        // Cancels the previous call's pending hide, so it cannot hide the cover this call is about
        // to show.
        postRunnable?.let { downView.removeCallbacks(it) }

        // The hide runnable only acts if this is still the latest version, so an older hide that
        // was already running does nothing.
        val version = ++bitmapUpdateVersion
        // Bitmaps up to 1280 px on their longer side are used as they are. Larger ones are scaled
        // down to fit, e.g. 2560x1440 gives a ratio of 0.5 and 1280x720. coerceAtLeast(1) stops a
        // very thin side from becoming 0.
        val actualBitmap = bitmap.takeIf { max(it.width, it.height) <= 1280 }
            ?: (1280f / max(bitmap.width, bitmap.height)).let { ratio ->
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * ratio).toInt().coerceAtLeast(1),
                    (bitmap.height * ratio).toInt().coerceAtLeast(1),
                    true
                )
            }

        // The shown copy, which may be scaled down, is also published to the view model's
        // bitmapState.
        bitmapViewModel.bitmapState.value = actualBitmap

        val swapCover = binding!!.mainViewSwapCover
        swapCover.background = if (hideCover != null)
            BitmapDrawable(swapCover.resources, hideCover)
        else null
        swapCover.setImageBitmap(actualBitmap)
        swapCover.visibility = View.VISIBLE
        postRunnable = Runnable {
            if (bitmapUpdateVersion == version && swapCover.visibility != View.GONE) {
                swapCover.visibility = View.GONE
            }
        }.also { downView.postDelayed(it, 2000) }

        var called = false
        val callCallback = {
            if (!called) {
                called = true
                callback(Unit)
            }
        }
        // Prepares the bitmap before the cover is invalidated, so it is ready for the frame that
        // draws it.
        actualBitmap.prepareToDraw()
        // Registered on every call, and each registration can post the callback; the called flag
        // keeps the callback to one run.
        downView.viewTreeObserver.registerFrameCommitCallback { downView.post(callCallback) }
        binding!!.mainViewSwapCover.invalidate()

        downView.postDelayed(callCallback, 250)
    }

    private var postRunnable: Runnable? = null

    private var bitmapUpdateVersion = 0

    /**
     * Min and max zoom are both 1, so pinching leaves the image at 1x, and panning and scrolling
     * are off.
     */
    fun lockZoom() {
        binding!!.mainViewZoomLayout.apply {
            setUserControl(true)
            setTwoFingersScrollEnabled(false)
            setOneFingerScrollEnabled(false)
            setHorizontalPanEnabled(false)
            setVerticalPanEnabled(false)
            setOverScrollHorizontal(false)
            setOverScrollVertical(false)
            setMaxZoom(1.0f)
            setMinZoom(1.0f)
            setZoomEnabled(true)
            setScrollEnabled(false)
        }
    }

    /**
     * Allows 1x to 8x zoom with a two-finger pan and overscroll. One-finger scrolling stays off,
     * so a single finger is left free for editing gestures.
     */
    fun enableZoom() {
        binding!!.mainViewZoomLayout.apply {
            setUserControl(true)
            setTwoFingersScrollEnabled(true)
            setOneFingerScrollEnabled(false)
            setHorizontalPanEnabled(true)
            setVerticalPanEnabled(true)
            setOverScrollHorizontal(true)
            setOverScrollVertical(true)
            setMaxZoom(8.0f)
            setMinZoom(1.0f)
            setZoomEnabled(true)
            setScrollEnabled(true)
        }
    }

    /**
     * The difference between the layout's zoom and its realZoom; it throws if there is no view.
     */
    val zoomOffset: Float
        get() = binding!!.mainViewZoomLayout.zoom - binding!!.mainViewZoomLayout.realZoom

    fun refreshSurface() {
        binding!!.mainViewSurface.run {
            // Turning drawing off and back on makes the surface start drawing again.
            disableDrawing()
            enableDrawing()
        }
    }

    /**
     * Does nothing without a view. The current image is read when this method is called, and
     * setting the texture is queued with queueEvent before a render is requested.
     */
    fun updateSurfaceBitmap() {
        val binding = binding ?: return
        val surface = binding.mainViewSurface
        val bitmap = bitmapViewModel.currentImage
        surface.queueEvent { surface.setMainTexture(bitmap) }
        surface.requestRender()
    }

    /**
     * The duration is set even when a zoom is already running. In that case a ResetZoomRunnable is
     * added as an engine listener, and the zoom back to 1x is not started here.
     */
    override fun resetZoom(duration: Long) {
        val binding = binding ?: return
        binding.mainViewZoomLayout.setAnimationDuration(duration)
        if (isZoomAnimating) {
            binding.mainViewZoomLayout.engine.addListener(ResetZoomRunnable(this, binding))
            return
        }

        isZoomAnimating = true
        binding.mainViewZoomLayout.zoomTo(1.0f, true)
        binding.mainViewZoomLayout.engine.addListener(ZoomEngineListener(this, 2))
    }

    fun getPan() = binding!!.mainViewZoomLayout.pan

    fun getRealZoom() = binding!!.mainViewZoomLayout.realZoom

    fun getScaledPan() = binding!!.mainViewZoomLayout.scaledPan

    /**
     * Zooms so the face fills the view, scaled by strength. The face box is converted to view
     * pixels with the bounds, and scaleFactor maps image pixels to view pixels using the shorter
     * sides, e.g. bounds 1080x1920 and image 2000x3000 give 1080/2000 = 0.54.
     */
    override fun zoomToFace(contoursData: FaceContoursData, bounds: Size, strength: Float, delay: ZoomDelay) {
        val faceRect = contoursData.relativeBoundingBox.toRect(bounds)
        if (faceRect.isEmpty) {
            Log.w("MainViewFragment", "Zoom to face is empty, cant zoom due to missing face points")
            return
        }

        val bitmap = bitmapViewModel.currentImage
        val bmpWh = bitmap.width to bitmap.height
        val scaleFactor = min(bounds.width, bounds.height).toFloat() / min(bmpWh.first, bmpWh.second)
        // The face width is measured on a fixed 512x512 grid, so the margin does not depend on the
        // image size.
        val faceWidth = contoursData.relativeBoundingBox.toRect(Size(512, 512)).width().toFloat()
        // Small faces get a larger margin: a width of 128 on the grid gives 320/128 = 2.5, which
        // is capped at 1.5. A width of 320 or more gets 1.18.
        val zoomAddition = if (faceWidth < 320f) min(320f / faceWidth, 1.5f) else 1.18f
        val targetFaceW = faceRect.width() * zoomAddition
        val targetFaceH = faceRect.height() * zoomAddition
        // Zoom at which the face box, with its margin, fills the view width.
        var scale = bmpWh.first * scaleFactor / targetFaceW
        val targetFaceScaleY = bmpWh.second * scaleFactor / targetFaceH
        // A face turned by less than 0.3 of a full turn does not change the zoom
        val turn = contoursData.faceAngleRadians / (PI * 2).toFloat()
        val turnFactor = if (turn < 0.3f) 1f else turn
        scale = scale * turnFactor * strength

        // The size of the visible area in view pixels at the target zoom. The pan puts its
        // top-left corner so that the face center sits in the middle, and is then converted back
        // to image pixels.
        val viewportW = bmpWh.first * scaleFactor / scale
        val viewportH = bmpWh.second * scaleFactor / (targetFaceScaleY * turnFactor * strength)
        val targetPanX = (faceRect.exactCenterX() - viewportW / 2) / scaleFactor
        val targetPanY = (faceRect.exactCenterY() - viewportH / 2) / scaleFactor
        // About 250 ms per zoom step, up to 750 ms: a zoom of 2 animates for 500 ms, and a zoom of
        // 4 is capped at 750 ms.
        val animDuration = (scale * 250).toLong().coerceAtMost(750)

        binding!!.mainViewZoomLayout.setAnimationDuration(animDuration)
        val zoomAction = Runnable {
            zoomTo(
                scale, AbsolutePoint(targetPanX, targetPanY), animDuration
            )
        }

        // NOW zooms at once; any other delay posts the zoom to the main looper after delayMs.
        when (delay) {
            ZoomDelay.NOW -> zoomAction.run()
            else -> Handler(Looper.getMainLooper()).postDelayed(zoomAction, delay.delayMs)
        }
    }

    override fun moveTo(zoom: Float, point: AbsolutePoint, duration: Long) = zoomTo(zoom, point, duration)

    /**
     * Does nothing without a view. While an animation runs, the request is added to the engine as
     * a ZoomRunnable listener and not started here. Otherwise it sets the flag, starts an animated
     * moveTo and adds a ZoomEngineListener.
     */
    fun zoomTo(
        zoom: Float,
        center: AbsolutePoint,
        duration: Long,
    ) {
        val binding = binding ?: return
        if (isZoomAnimating) {
            val pendingZoom = ZoomRunnable(this, binding, duration, zoom, center)
            binding.mainViewZoomLayout.engine.addListener(pendingZoom)
            return
        }

        isZoomAnimating = true
        binding.mainViewZoomLayout.setAnimationDuration(duration)
        binding.mainViewZoomLayout.moveTo(zoom, center.x, center.y, true)
        binding.mainViewZoomLayout.engine.addListener(ZoomEngineListener(this, 0))
    }

    /**
     * Read by zoomTo and resetZoom to decide between starting a zoom and queueing it; cleared with
     * the view.
     */
    var isZoomAnimating = false

    private var animation: Animation? = null

    /**
     * Does nothing without a view. The layout listener is attached before the size changes, so it
     * sees the layout pass that the new size causes; ContentLayoutListener gets onEnd.
     */
    fun resizeContent(width: Int, height: Int, onEnd: () -> Unit) {
        val binding = binding
        if (binding != null) {
            val zoomLayout = binding.mainViewZoomLayout
            val childAt = zoomLayout.getChildAt(0)
            childAt.addOnLayoutChangeListener(ContentLayoutListener(width, height, zoomLayout, onEnd))
            val layoutParams = childAt.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            childAt.layoutParams = layoutParams
        }
    }

    fun setOnZoomStartListener(onStartZoom: () -> Unit) {
        binding!!.mainViewZoomLayout.onStartZoomListener = onStartZoom
    }

}
