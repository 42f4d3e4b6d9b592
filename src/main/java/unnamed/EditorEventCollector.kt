/*
 * Turns the editor's flows into changes on the EditorActivity screen. One instance is created per
 * flow, and its mode picks which value type emit casts to and which branch handles it. The
 * branches cover editor events, background bitmaps, progress overlays, network state, bottom
 * sheets, uncrop frames, tip messages, tool selection and the banner state. Everything goes
 * through the activity's view binding and editorViewModel. Several branches write a neutral value
 * back into the view model flow they were fed from, which marks the event as consumed before the
 * next emission.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.GLSurfaceView
import android.os.Trace
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.Toast

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.telvivo.m2.R
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// One collector per editor flow; mode selects which flow's values are handled.
class EditorEventCollector(@JvmField val activity: EditorActivity, @JvmField val mode: Int) : FlowCollector<Any?> {
    /**
     * Called by the flow for each value, on the collector's coroutine. The result comes only from
     * side effects on views and view models, and nothing is returned. A mode outside 0 to 7 falls
     * through to the banner branch.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The value must match the mode. If a flow is wired to the wrong mode, this cast
                // throws ClassCastException.
                when (val event = value as EditorEvent) {
                    is EmptyEditorEvent -> {}

                    is ImageLoadFailedEvent -> {
                        Toast.makeText(activity, "Can't open this Image\n", Toast.LENGTH_LONG).show()
                        activity.finish()
                    }

                    is ImageLoadedEvent -> {
                        val bitmap = event.bitmap
                        // The same bitmap becomes both the foreground image and the root
                        // background, so the root never shows an empty backdrop behind the
                        // fade-in.
                        activity.binding.backgroundImage.setImageBitmap(bitmap)
                        activity.binding.coordinatorRoot.background = BitmapDrawable(activity.resources, bitmap)

                        val fadeIn = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.alpha_slider_on)
                        fadeIn.apply {
                            // The duration set here overrides whatever the loaded animation
                            // resource declares.
                            duration = 500L
                            setAnimationListener(AnimationEndListener(activity, 1))
                        }
                        activity.binding.backgroundImage.startAnimation(fadeIn)
                        val pendingCategory = activity.pendingCategory
                        // A category requested before the image existed is opened now and then
                        // cleared to null, so a later ImageLoadedEvent does not reopen it.
                        if (pendingCategory != null && pendingCategory != ToolCategory.UNDEFINED) {
                            activity.editorViewModel.clearToolPanel()
                            activity.editorViewModel.selectCategory(pendingCategory)
                            activity.pendingCategory = null
                        }
                    }

                    is HideBannerEvent -> {
                        val banner = activity.findViewById<BottomFreeBanner?>(event.bannerId)
                        // findViewById may return null if the id is not in the current hierarchy.
                        // The visibility is written only when it would actually change.
                        if (banner != null && banner.visibility != View.INVISIBLE) {
                            banner.visibility = View.INVISIBLE
                        }
                    }

                    is HumansDetectedEvent -> {
                        activity.editorViewModel.hideToolDetails()
                        // Details are hidden and zoom is locked even when the overlay view below
                        // is missing.
                        activity.editorViewModel.rendererHolder.rendererFragment?.lockZoom()
                        val humansInfo = event.humansInfo
                        // Binds the event into a one-argument callback, which is then wrapped
                        // again as onDone so the overlay only has to report the chosen index.
                        val onHumanSelected = { index: Int -> activity.onHumanSelected(event, index) }
                        val humansOverlayView = activity.mainViewFragment?.binding?.overlayView
                        if (humansOverlayView != null) {
                            val viewModel = activity.editorViewModel
                            // An open watermark sheet is dismissed first so it does not cover the
                            // human selection overlay.
                            viewModel.activityHolder?.let { viewModel.watermarkSheet.dismiss(it.activity) }

                            // Collapses the toolbar from its current measured height to 0 over 500
                            // ms.
                            val animation = ToolbarHeightAnimation(
                                activity.binding.toolbar, activity.binding.toolbar.measuredHeight, 0
                            )

                            animation.duration = 500L
                            activity.binding.toolbar.startAnimation(animation)

                            // Flags human selection as active in the view model. Other collectors
                            // of this flow can react to it.
                            activity.editorViewModel.humansSelectionActive.update { true }

                            val bitmapSize = humansInfo.bitmapSize
                            val masks = humansInfo.individualHumansMasks.map { it.mask }
                            val onDrawn = { activity.onHumansDrawn(humansOverlayView) }
                            val onDone = { index: Int -> activity.onHumansSelectionDone(onHumanSelected, index) }

                            humansOverlayView.drawHumans(
                                bitmapSize,
                                masks,
                                onDrawn,
                                onDone,
                            )
                        }
                    }

                    is OpenCategory -> {
                        // The try/finally keeps beginSection and endSection paired even if
                        // navigation or the view model call throws.
                        Trace.beginSection(traceLabel("EditorActivity.onOpenCategory:" + event.category.name))
                        try {
                            val animation = ToolbarHeightAnimation(
                                activity.binding.toolbar,
                                activity.binding.toolbar.measuredHeight,
                                0
                            )

                            animation.duration = 500L
                            activity.binding.toolbar.startAnimation(animation)

                            // The view model is told before navigation, so its state already
                            // reflects the new category when the destination appears.
                            activity.editorViewModel.onCategoryOpened(event.category)

                            activity.navigateToCategory(event.category)
                            // Maps a missing-subject result to an empty-state card. Any other
                            // notFoundType gives null, and no touch blocker is shown.
                            val emptyInfo = when (event.notFoundType) {
                                NotFoundType.FACE -> EmptyStateInfo(
                                    iconRes = R.drawable.ic_no_face_found,
                                    textRes = R.string.NoFaceDetected,
                                    subTextRes = R.string.PleaseUseDifferentPhotoOrChooseOtherTools,
                                )

                                NotFoundType.BODY -> EmptyStateInfo(
                                    iconRes = R.drawable.ic_no_body_found,
                                    textRes = R.string.NoBodyDetected,
                                    subTextRes = R.string.PleaseUseDifferentPhotoOrChooseOtherTools,
                                )

                                NotFoundType.MULTIPLE_FACES -> EmptyStateInfo(
                                    iconRes = R.drawable.ic_multiple_faces_found,
                                    textRes = R.string.MultipleFacesDetected,
                                    subTextRes = R.string.This_tool_works_with_single_person_photos_only_Please_use_different_photo,
                                )

                                else -> null
                            }
                            emptyInfo?.let {
                                activity.showTouchBlocker(it)
                            }
                            // Only RETOUCH and UNCROP get their tool panel cleared after opening.
                            if (event.category == ToolCategory.RETOUCH || event.category == ToolCategory.UNCROP) activity.editorViewModel.clearToolPanel()
                        } finally {
                            Trace.endSection()
                        }
                    }

                    is CloseCategoryEvent -> {
                        val onClosed = { activity.completeCategoryClose(event) }
                        // The media helper is reset before the surface is restored, whether or not
                        // the main fragment exists.
                        activity.mediaHelper.resetState()
                        val fragment = activity.mainViewFragment
                        if (fragment != null) {
                            val onAnimationEnd = { activity.onCategoryAnimationEnd(onClosed) }
                            fragment.binding.layout.visibility = View.GONE
                            // Puts the surface back to drawing the plain source frame, then
                            // signals readiness and forces a redraw so the restored image appears
                            // at once.
                            fragment.binding.surfaceView.setBaseDrawFrame { frame -> frame.drawSource() }
                            fragment.binding.surfaceView.onSurfaceReady()
                            fragment.binding.surfaceView.redraw()
                            fragment.enableZoom()
                            fragment.binding.zoomLayout.touchListener = SurfaceZoomLayout.DEFAULT_TOUCH_LISTENER
                            val scale = fragment.binding.zoomLayout.zoom
                            // The wait scales with the current zoom so zoom-out has time to
                            // finish. Zoom 2.0 gives 500 ms, while zoom 4.0 gives 1000, which is
                            // capped to 750 ms.
                            val delay = (scale * 250f).toLong().coerceAtMost(750L)
                            fragment.resetZoom(delay)
                            // onAnimationEnd, and through it completeCategoryClose, runs only
                            // after the zoom reset delay. It never runs if the fragment is null.
                            fragment.binding.surfaceView.postDelayed({
                                onAnimationEnd()
                            }, delay)
                            fragment.viewModel.touchController.reset()
                        }
                        activity.editorViewModel.onCategoryClosed()
                    }

                    is ApplyCategory -> {
                        val detectionNeeded = event.detectionNeeded
                        val detectionUpdate = event.detectionUpdate
                        val onApplied = { activity.completeCategoryApply(event) }
                        val fragment = activity.mainViewFragment
                        if (fragment != null) {
                            val onFinished = { activity.onCategoryAnimationEnd(onApplied) }
                            val fragmentActivity = fragment.requireActivity()
                            // The category is read here, before commitCategory and
                            // onCategoryClosed run further down, so the render task gets the
                            // category being applied.
                            val category = fragment.editorViewModel.categoryController.categoryState().current.value
                            val surfaceView = fragment.binding.surfaceView
                            val renderer = surfaceView.renderer
                            // The exact class is compared, so a subclass of SelectionDrawer yields
                            // null and its selection is left untouched.
                            val selectionDrawer = if (renderer.drawer::class == SelectionDrawer::class) {
                                renderer.drawer as? SelectionDrawer
                            } else {
                                null
                            }
                            if (selectionDrawer != null) {
                                val hadSelection = selectionDrawer.selectedIndex != -1
                                selectionDrawer.selectionChanged = hadSelection
                                if (hadSelection) {
                                    selectionDrawer.selectionChangedAt = System.currentTimeMillis()
                                }
                                // Clears any highlighted selection (index -1) before the effect is
                                // applied.
                                selectionDrawer.selectedIndex = -1
                                selectionDrawer.selectionChanged = false
                            }
                            // The effect runnable is queued on the GL thread. Switching to
                            // RENDERMODE_WHEN_DIRTY and calling requestRender makes the renderer
                            // draw once to run it.
                            surfaceView.queueRenderTask(
                                ApplyEffectRunnable(
                                    activity = fragmentActivity,
                                    fragment = fragment,
                                    detectionNeeded = detectionNeeded,
                                    category = category,
                                    detectionUpdate = detectionUpdate
                                )
                            )
                            surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                            surfaceView.requestRender()
                            // The zoom task is posted to the UI thread and carries onFinished,
                            // which later calls completeCategoryApply.
                            fragmentActivity.runOnUiThread(ZoomTask(fragment, onFinished, 0))
                            fragment.viewModel.touchController.reset()
                        }
                        // Runs even without a fragment. The category is committed, APPLY is sent
                        // and then the category is closed, in that order.
                        activity.mediaHelper.resetState()
                        val viewModel = activity.editorViewModel
                        viewModel.categoryController.commitCategory()
                        viewModel.sendAction(EditorAction.APPLY)
                        viewModel.onCategoryClosed()
                    }
                }
            }

            1 -> {
                val update = value as BackgroundUpdate
                // Mode 1 handles background bitmap updates. The instant flag and a visible cover
                // both suppress the cross-fade.
                val bitmap = update.background.bitmap
                val isInstant = update.instant

                val activeView = activity.binding.backgroundImage
                val oldDrawable = activeView.drawable

                val newDrawable = BitmapDrawable(activity.resources, bitmap)
                val skipAnimation = isInstant || activity.editorViewModel.coverState.cover.value != null

                val logger = Logger.tree
                logger.tag("Background")
                logger.debug(
                    "blur update: animated=%s (instant=%s, cover shown=%s)",
                    !skipAnimation,
                    isInstant,
                    activity.editorViewModel.coverState.cover.value != null
                )
                // A cross-fade needs a drawable to fade from and a visible view. Otherwise the new
                // bitmap is set directly.
                if (!skipAnimation && oldDrawable != null && activeView.visibility == View.VISIBLE) {
                    // If the old drawable is itself a transition, its last layer (the most recent
                    // bitmap) is taken, so rapid updates never nest transitions inside each other.
                    val previous = (oldDrawable as? TransitionDrawable)?.let { it.getDrawable(it.numberOfLayers - 1) } ?: oldDrawable
                    val transition = TransitionDrawable(arrayOf<Drawable>(previous, newDrawable)).apply {
                        isCrossFadeEnabled = true
                    }
                    // The cross-fade lasts 350 ms. With isCrossFadeEnabled, the old layer fades
                    // out while the new one fades in.
                    transition.startTransition(350)
                    activeView.setImageDrawable(transition)
                } else {
                    activeView.setImageDrawable(newDrawable)
                }
                // The root background is refreshed with the same bitmap in both paths.
                activity.binding.coordinatorRoot.background = BitmapDrawable(activity.resources, bitmap)
            }

            2 -> {
                // Mode 2 drives the progress overlay. The Hide event clears it, and each Show
                // variant also brings back the editor layout.
                when (val event = value as CoordinatorEvent) {
                    is HideCoordinatorEvent -> {
                        activity.showProgress(false)
                        activity.hideSharingPanel()
                    }

                    is ShowCoordinatorEvent -> {
                        activity.showProgress(true)
                        activity.showEditorLayout()
                    }

                    is ShowCoordinatorWithMessageEvent -> {
                        activity.showProgress(true, message = event.message)
                        activity.showEditorLayout()
                    }

                    is CaptureCoordinatorEvent -> {
                        Trace.beginSection(traceLabel("EditorActivity.drawCoordinatorRootToBitmap"))
                        // Declared outside try so the bitmap is in scope after it. Tracing covers
                        // only the capture, and a failed capture propagates after endSection.
                        val bitmap: Bitmap
                        try {
                            bitmap = activity.binding.coordinatorRoot.drawCoordinatorRootToBitmap()
                        } finally {
                            Trace.endSection()
                        }
                        // The captured snapshot and the event id are passed to the progress
                        // overlay together.
                        activity.showProgress(true, bitmap, event.id)
                        activity.showEditorLayout()
                    }
                }
            }

            3 -> {
                val state = value as NetworkState
                // Only these two states have an effect. Any other NetworkState is ignored.
                if (state is NetworkConnected) {
                    activity.binding.bannerContainer.visibility = View.INVISIBLE
                } else if (state is NetworkOffline) {
                    Toast.makeText(activity.applicationContext, R.string.error_offline, Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                val state = value as BottomSheetState
                // States are compared by equality, so these behave as single objects.
                if (state == BottomSheetOpened) {
                    activity.showEditorLayout()
                } else if (state == BottomSheetDismissed) {
                    activity.hideSharingPanel()
                    // A dismissed sheet is reset to idle, so the dismissal is handled only once
                    // per emission.
                    activity.editorViewModel.bottomSheetState.update { BottomSheetIdle }
                }
            }

            5 -> {
                val frame = value as UncropToolFrame
                // Mode 5 dispatches uncrop frames. NoFrame is the neutral value and does nothing.
                when (frame) {
                    NoFrame -> {}

                    is PrepareCurrentUncropScreen -> {
                        activity.mediaHelper.onToolSelected(frame.toolId, frame.needToShow, false)
                    }

                    ZoomToFitFrame -> {
                        activity.mediaHelper.runUncropZoomToCenter()
                    }

                    is UncropPreviewFrame -> {
                        activity.mediaHelper.showUncropPreview(frame.bitmap)
                        activity.binding.uncropControls.visibility = View.INVISIBLE
                        activity.showProgress(false)
                        activity.hideSharingPanel()
                    }

                    is SetUncropToolFrames -> {
                        activity.mediaHelper.onToolSelected(frame.toolId, true, true)
                    }

                    is UncropVisibility -> {
                        activity.binding.uncropPreview.visibility = frame.visibility
                        // The controls are the inverse of the preview: VISIBLE hides the controls,
                        // and anything else shows them.
                        activity.binding.uncropControls.visibility = if (frame.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                    }

                    HideUncropPreview -> {
                        activity.mediaHelper.hideUncropPreview()
                    }
                }
                // Each handled frame resets the flow to NoFrame. The NoFrame emission that follows
                // takes the empty branch and ends there.
                if (frame !is NoFrame) {
                    activity.editorViewModel.uncropFrame.update { NoFrame }
                }
            }

            6 -> {
                when (val state = value as MessageState) {
                    is ShowItem -> {
                        // Mode 6 shows or hides the tip card.
                        val toast = state.item.toMessageText()
                        val string = activity.getString(toast.textRes)
                        // If the card is already visible and its text contains this string
                        // (case-sensitive), the same tip is not animated again.
                        if (activity.binding.tipCard.visibility == View.VISIBLE &&
                            activity.binding.tipText.text.contains(string, false)
                        )
                            return
                        activity.binding.tipText.setText(toast.textRes)
                        // Fades in and slides up 90 dp over 400 ms, both animations sharing one
                        // interpolator.
                        val message = AnimationSet(true).apply {
                            addAnimation(
                                AlphaAnimation(0f, 1.0f).also {
                                    it.duration = 400L
                                },
                            )
                            addAnimation(
                                TranslateAnimation(0f, 0f, 90.dp.toFloat(), 0f).also {
                                    it.duration = 400L
                                },
                            )
                            setAnimationListener(AnimationEndListener(activity, 2))
                        }
                        activity.binding.tipCard.startAnimation(message)
                    }

                    is HideMessage -> {
                        // Hiding is skipped unless the card is visible, so a second HideMessage
                        // does not replay the exit animation.
                        if (activity.binding.tipCard.visibility == View.VISIBLE) {
                            val message = AnimationSet(true).apply {
                                addAnimation(
                                    AlphaAnimation(1.0f, 0f).also {
                                        it.duration = 400L
                                    },
                                )
                                addAnimation(
                                    TranslateAnimation(0f, 0f, 0f, 90.dp.toFloat()).also {
                                        it.duration = 400L
                                    },
                                )
                                setAnimationListener(AnimationEndListener(activity, 0))
                            }
                            activity.binding.tipCard.startAnimation(message)
                        }
                    }

                    else -> activity.binding.tipCard.visibility
                }
            }

            7 -> {
                // Bottom padding is in dp and depends on whether a tool result is selected. At
                // density 3.0, 68.5 gives 205 px and 38.5 gives 115 px after truncation.
                val bottomPadding = if ((value as ToolSelection) is ToolSelectedResult) 68.5f else 38.5f
                // Uses the system display density, not the activity's resources.
                setBottomOffset(activity.binding.toolsContainer, 0, (bottomPadding * Resources.getSystem().displayMetrics.density).toInt())
            }

            else -> {
                // The banner branch accepts null, which resets the editor's bottom area.
                val state = value as BannerUiState?
                if (state != null) {
                    val progressVisible = state.visible

                    // show controls the title bar and editor layout. The title bar is animated in
                    // only if it is not already visible.
                    if (state.show) {
                        activity.showEditorLayout()
                        if (activity.binding.titleBar.visibility != View.VISIBLE) {
                            activity.animationHandler.showTitleBar()
                        }
                    } else {
                        activity.hideSharingPanel()
                        activity.animationHandler.hideTitleBar()
                    }

                    // visible toggles the banner and category containers. When hidden, the
                    // watermark sheet is removed from the content root if present.
                    if (progressVisible) {
                        activity.binding.bannerContainer.visibility = View.VISIBLE
                        activity.binding.categoriesContainer.visibility = View.VISIBLE
                    } else {
                        val rootView: ViewGroup? = activity.findViewById(android.R.id.content)
                        if (rootView != null) {
                            val sheet: ComposeView? = rootView.findViewById(R.id.editor_remove_watermark_bottom_sheet)
                            if (sheet != null) {
                                rootView.removeView(sheet)
                            }
                        }
                        activity.binding.bannerContainer.visibility = View.INVISIBLE
                        activity.binding.categoriesContainer.visibility = View.INVISIBLE
                    }

                    activity.showBannerPanel(state.banner)

                    // The fade-in runs only if the categories are also visible.
                    if (state.fadeIn && progressVisible) {
                        activity.categoryAdapter?.let { adapter ->
                            val seen = adapter.seen
                            // revealPlayed limits the item reveal to once until it is reset. seen
                            // starts empty so every attached position can play.
                            if (!adapter.revealPlayed) {
                                adapter.revealEnabled = true
                                seen.clear()
                                adapter.revealPlayed = true
                                adapter.recycler?.let { rv ->
                                    for (i in 0 until rv.childCount) {
                                        val child = rv.getChildAt(i)
                                        val holder = rv.getChildViewHolder(child) as? BannerViewHolder
                                        holder?.let { h ->
                                            val pos = h.bindingAdapterPosition
                                            // Holders without a bound position, or whose position
                                            // already played, are skipped. Each position therefore
                                            // reveals at most once per pass.
                                            if (pos != RecyclerView.NO_POSITION && pos !in seen) {
                                                adapter.prepareReveal(h)
                                                adapter.playReveal(h)
                                                seen.add(pos)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The container starts transparent and fades to opaque over 450 ms after a
                        // 100 ms delay.
                        activity.binding.categoriesContainer.alpha = 0f
                        activity.binding.categoriesContainer.animate()
                            .alpha(1f)
                            .setStartDelay(100L)
                            .setDuration(450L)
                            .setInterpolator(DecelerateInterpolator())
                            .start()
                        // fadeIn is cleared in the state flow, so the next emission of this state
                        // does not repeat the reveal.
                        activity.editorViewModel.bannerState.update { it?.copy(fadeIn = false) }
                    }
                    val source = state.source
                    // Opening the source is launched on the activity's lifecycle scope, so it is
                    // cancelled with that scope.
                    if (source != null) {
                        activity.lifecycleScope.launch {
                            activity.openSource(source)
                        }
                    }
                } else {
                    // The reveal bookkeeping is reset so the next fade-in plays again. The full
                    // range is notified to rebind visible items.
                    activity.animationHandler.reset()
                    activity.categoryAdapter?.let { adapter ->
                        adapter.seen.clear()
                        adapter.revealEnabled = false
                        adapter.revealPlayed = false
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    }
                    // Zoom is re-enabled unless the BACKGROUND category is current.
                    if (activity.categoryController.categoryState().current.value != ToolCategory.BACKGROUND) {
                        activity.editorViewModel.rendererHolder.rendererFragment?.enableZoom()
                    }
                    activity.mainViewFragment?.restoreControls()
                    val categoriesHost: FragmentContainerView? = activity.findViewById(R.id.editorNavHostCategories)
                    if (categoriesHost != null) {
                        categoriesHost.visibility = View.VISIBLE
                    }
                    // Only the main bottom panel stays visible. Export, categories, tools and
                    // banner containers are all hidden.
                    activity.binding.mainBottomPanel.visibility = View.VISIBLE
                    activity.binding.exportPanel.visibility = View.INVISIBLE
                    activity.binding.exportOptions.visibility = View.INVISIBLE
                    activity.binding.categoriesContainer.visibility = View.INVISIBLE
                    activity.binding.toolsContainer.visibility = View.INVISIBLE
                    activity.binding.bannerContainer.visibility = View.INVISIBLE
                }
            }
        }
    }
}
