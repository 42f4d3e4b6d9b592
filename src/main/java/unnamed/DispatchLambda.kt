/*
 * Bundles many unrelated deferred actions behind one Function0. The kind selects a branch of
 * invoke, and that branch casts target and argument to the types it needs, so a mismatched pairing
 * fails with ClassCastException only when invoke runs. Nothing is computed at construction; each
 * call repeats its branch's work. A branch either returns a value (a name map, an item provider, a
 * file, a regex match, preferences, render output, or null when required state is missing) or
 * returns Unit after side effects. Kinds 5 and 9 take another DispatchLambda as argument, so
 * instances can be chained.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.opengl.GLES20
import android.util.Size
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import com.telvivo.m2.ui.editor.MainViewFragment
import com.telvivo.m2.ui.editor.tools.MainToolsFragment
import com.telvivo.m2.ui.editor.tools.MusclesToolsFragment
import com.telvivo.m2.ui.editor.tools.ShapeToolsFragment
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import com.inmobi.media.Rn
import com.inmobi.media.Sn
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlin.ranges.IntRange
import kotlin.text.Regex

/**
 * The kind, target and argument are fixed at construction; a kind outside 0..28 falls to the last
 * branch.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Function0<Any?> {

    /**
     * Builds the link-click action (kind 27) with holder as target and opener as argument.
     */
    constructor(scope: LinkScope, holder: LinkHolder, opener: UriOpener) : this(27, holder, opener)

    /**
     * Builds the listener-removal action (kind 12) with registry as target and listener as
     * argument.
     */
    constructor(registry: ListenerRegistry, listener: RegistryListener, flag: Boolean) : this(12, registry, listener)

    /**
     * A return null inside a branch exits invoke itself with null; otherwise the branch's last
     * expression is the result.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val source = target as ElementDescriptor
            val previousQualifiedNames = argument as JsonSettings
            // Maps every alternative name to the index of the element that declares it; e.g. names
            // a and b on element 0 and c on element 2 give {a=0, b=0, c=2}.
            val result = LinkedHashMap<String, Int>()
            val originalQualifiedNames = previousQualifiedNames.configuration
            // Runs first, on the settings and the descriptor, before any element is read.
            DescriptorChecks.verify(previousQualifiedNames, source)
            val size = source.elementCount()
            for (index in 0 until size) {
                val annotations = source.elementAnnotations(index) as Iterable<*>
                // singleOrNull gives null both when no AlternativeNames annotation is present and
                // when more than one is, so such elements are skipped.
                val nameAnnotation =
                    annotations.filterIsInstance<AlternativeNames>().singleOrNull()
                if (nameAnnotation == null) continue
                val hintNames = nameAnnotation.names()
                if (hintNames != null) for (name in hintNames) {
                    // Only chooses the wording of the error: enum descriptors say enum value, all
                    // others say property.
                    val elementKindDescription =
                        if (source.getKind() == KindConstants.ENUM_KIND) "enum value" else "property"
                    // A name used twice, whether within one element or across two, throws with
                    // both element names; e.g. a on elements 0 and 2 reports element 0 as the
                    // earlier holder.
                    if (result.containsKey(name)) {
                        throw NameConflictException("The suggested name '$name' for $elementKindDescription ${source.elementName(index)} is already one of the names for $elementKindDescription ${source.elementName(result.getValue(name))} in $source")
                    }
                    result.put(name, index)
                }
            }
            // An empty result is swapped for the shared emptyMap instead of the LinkedHashMap, so
            // callers then get a read-only map.
            if (result.isEmpty()) return emptyMap<String, Int>()
            result
        }
        1 -> {
            val renderScope = target as ComputedState
            val textMeasurer = argument as ListLayoutState
            val startLayoutResult = renderScope.getValue() as ListIntervalContent
            // The key index map is built from the nearest range read from the scroll position and
            // from the content just taken from the computed state.
            val finalPartialMessages =
                NearestRangeKeyIndexMap(textMeasurer.scrollPosition.nearestRangeState.getValue() as IntRange, startLayoutResult)
            // The provider gets the state, the same content and the key map built from it, so all
            // three share one content snapshot.
            ListItemProvider(textMeasurer, startLayoutResult, finalPartialMessages)
        }
        2 -> {
            val renderScope = target as ComputedState
            val textMeasurer = argument as GridLayoutState
            val startLayoutResult = renderScope.getValue() as GridIntervalContent
            // Same as kind 1 but for grids, except that the nearest range state is cast to
            // ValueState before it is read.
            val finalPartialMessages = NearestRangeKeyIndexMap(
                (textMeasurer.scrollPosition.nearestRangeState as ValueState).getValue() as IntRange,
                startLayoutResult
            )
            GridItemProvider(textMeasurer, startLayoutResult, finalPartialMessages)
        }
        3 -> {
            val mapper = target as SourceMapper
            val source = argument as SourceOptions
            // Wraps the source together with the mapper and an empty map.
            MappedSource(
                mapper,
                emptyMap<Any?, Any?>(),
                source
            )
        }

        4 -> {
            val mainActivity = target as MainActivity
            val muralDeepLink = argument as Uri
            // The open-image event goes out before ad handling and before the coroutine launch.
            mainActivity.getViewModel().screenEvents.send(MainScreenEvent.OPEN_IMAGE)
            val viewModel = mainActivity.getViewModel()
            val premiumStatus = viewModel.premiumStatus
            // Refreshed before the free-user check below reads it.
            premiumStatus.refresh()
            val ads = viewModel.adController
            // For free users, a loaded interstitial is shown, otherwise one is loaded. Rewarded
            // and banner ads are loaded only from idle or failed states, so an ad already loading
            // or loaded is left alone.
            if (PremiumChecks.isFreeUser(premiumStatus)) {
                if (AdStates.isLoaded(ads.interstitialState())) {
                    ads.showInterstitial(mainActivity)
                } else {
                    ads.loadInterstitial(mainActivity)
                }
                val rewardedState = ads.rewardedState()
                if (rewardedState.value is RewardedIdle || rewardedState.value is RewardedFailed) {
                    ads.loadRewarded(mainActivity)
                }
                val bannerState = ads.bannerState()
                if (bannerState.value is BannerIdle || bannerState.value is BannerFailed) {
                    ads.loadBanner(mainActivity)
                }
            } else {
                // Users who are not free get their ads released instead.
                ads.releaseAds(mainActivity)
            }
            // Work on the deep link continues in a coroutine in the view model's scope, started
            // after the ad calls above have returned.
            CoroutineLauncher.launch(
                ViewModelScopes.of(viewModel),
                null,
                null,
                MainSuspendBlock(viewModel, mainActivity, muralDeepLink, null, 9),
                3
            )
            Unit
        }

        5 -> {
            val mainActivity = target as MainActivity
            val setupSnackbar = argument as DispatchLambda
            // Cleared before the stored action runs, so a new pendingAction set by that action
            // survives.
            mainActivity.pendingAction = null
            setupSnackbar.invoke()
            Unit
        }

        6 -> {
            val adapter = target as MainViewModel
            val activity = argument as MainActivity
            // Failure path for image loading: the loading flag is reset, a long error toast is
            // shown and the progress indicator is hidden.
            adapter.isImageLoading.set(false)
            Toast.makeText(
                activity,
                com.telvivo.m2.R.string.error_image_loading,
                Toast.LENGTH_LONG
            ).show()
            adapter.setProgressVisible(false)
            Unit
        }

        7 -> {
            val fragment = target as MainToolsFragment
            val settingsAdapter = argument as ToolsSettings
            // Starts block 6 with the fragment and the settings in a coroutine of the fragment's
            // lifecycle scope.
            CoroutineLauncher.launch(
                LifecycleScopes.of(fragment),
                null,
                null,
                ToolsSuspendBlock(fragment, settingsAdapter, null, 6),
                3
            )
            Unit
        }

        8 -> {
            val hasDispatched = target as Ref.BooleanRef
            val block = argument as Function0<*>
            // Run-once guard. The shared flag is set before block runs, so later calls, including
            // one made from inside block, do nothing; e.g. three calls run block once.
            if (!hasDispatched.element) {
                hasDispatched.element = true
                block()
            }
            Unit
        }
        9 -> {
            val fragment = target as MainViewFragment
            val lambda = argument as DispatchLambda
            // Hands the given action to the UI thread wrapped as a kind-1 DispatchRunnable; this
            // branch returns without waiting for it.
            fragment.editorActivity.runOnUiThread(
                DispatchRunnable(
                    lambda,
                    1
                )
            )
            Unit
        }
        10 -> {
            val fragment = target as MusclesToolsFragment
            val adapter = argument as MusclesToolItem
            val viewModel = fragment.getViewModel()
            // Selects the tool type carried by the clicked item, using the fragment's context.
            viewModel.selectTool(
                fragment.requireContext(),
                adapter.toolType,
                false
            )
            Unit
        }

        11 -> {
            val fragment = target as MusclesViewModel
            val lambda = argument as ToolPresets
            // Without a muscles state in the current snapshot, invoke returns null and nothing is
            // rendered.
            val state = fragment.sessionStore.snapshot().musclesState ?: return null
            // The composed bitmap is rendered with the presets for the current selection reduced
            // to a set of values, so repeated values count once.
            val quad = fragment.musclesRenderer.render(
                BitmapComposer(fragment.bitmapSource).compose(
                    state.source, fragment.imageHolder.bitmap
                ),
                fragment.editor.renderSettings, state, lambda.musclesPresets(fragment.selection)
                    .map { it.value }.toSet()
            )
            quad
        }

        12 -> {
            val lambda = target as ListenerRegistry
            val listener = argument as RegistryListener
            // Under the registry lock, the list is replaced by one without the first entry
            // equal to listener. If listener is absent, the whole list is kept.
            synchronized(lambda.lock) {
                val listeners = lambda.listeners
                // minusElement builds a new list, so the list previously held in listeners is
                // never changed in place.
                val current = listeners.getValue() as Iterable<*>
                listeners.updateState(
                    null,
                    current.minusElement(listener))
            }
            Unit
        }

        13 -> {
            val context = target as RefCounter
            val function = argument as ReleaseCallback
            // The callback runs only if the counter reads zero at this moment; a nonzero count
            // means nothing happens and nothing is retried.
            if ((context.counter as AtomicCounter).get() == 0) {
                function.invoke()
            }
            Unit
        }

        14 -> {
            val context = target as Context
            val helper = argument as DataStoreSpec
            // The file name is the spec name plus .preferences_pb; e.g. settings gives
            // settings.preferences_pb.
            DataStoreFiles.dataStoreFile(context, helper.name.plus(".preferences_pb"))
        }

        15 -> {
            val consumer = target as ElementSet
            val set_op = argument as ElementConsumer
            val elements = consumer.elements
            val ctrl = consumer.metadata
            // The loop covers words 0 through ctrl.size - 2; with fewer than two words nothing is
            // visited.
            val last = ctrl.size - 2
            // visits every occupied slot; each metadata word holds eight control bytes
            if (last >= 0) {
                for (i in 0..last) {
                    var slotMask = ctrl[i]
                    val match = (slotMask.inv() shl 7) and slotMask
                    // Words for which this test equals the mask are skipped whole; the others are
                    // read byte by byte.
                    if (match and -9187201950435737472L != -9187201950435737472L) {
                        val limit =
                            (8 - (((i - last).inv() ushr 31))).toInt()
                        for (j in 0 until limit) {
                            // A slot counts as occupied when its low control byte is below 128. It
                            // maps to element (i shl 3) + j, e.g. word 2, byte 3 is element 19.
                            if (slotMask and 0xFFL < 128L) {
                                set_op.accept(elements[(i shl 3) + j])
                            }
                            // Shifts the next slot's byte into the low position.
                            slotMask = slotMask shr 8
                        }
                        // Only the last word has limit 7, so the scan ends after it.
                        if (limit != 8) break
                    }
                    if (i == last) break
                }
            }
            Unit
        }

        16 -> {
            val regex = target as Regex
            // Returns the first match found from index 0, or null when there is none.
            regex.find(argument as CharSequence, 0)
        }

        17 -> {
            val editorSession = target as FrameSession
            val inputEvent = argument as FrameRequest
            // The frame is read under frameLock. With no frame source or no frame, the branch does
            // nothing further.
            val gestureResult = synchronized(editorSession.frameLock) {
                editorSession.frameSource?.readFrame(inputEvent.frameId)
            }
            if (gestureResult != null) {
                editorSession.binding?.let { session ->
                    val sessionViewModel = session.viewModel as FrameViewModel
                    // The frame is stored before the state becomes READY and before a render is
                    // requested.
                    sessionViewModel.pendingFrame = gestureResult
                    val frameState = sessionViewModel.frameState
                    // Retries until the swap succeeds; READY replaces whatever value is current,
                    // even one changed concurrently.
                    do {
                        val current = frameState.getValue()
                    } while (!frameState.compareAndSet(current, FrameStates.READY))
                    (session.renderCallback as RenderCallback).requestRender()
                }
            }
            Unit
        }

        18 -> {
            val controller = target as PendingResult
            val modifiedRenderScheme = argument as EffectRenderScheme

            val filterNestedRenderer = modifiedRenderScheme.effectDrawer

            val rendererData = filterNestedRenderer.renderData
            // The geometry is created once on first use and cached in the render data.
            val effectContainer = rendererData.geometry ?: GeometryFactory.create(rendererData.outputSize()).also {
                rendererData.geometry = it
            }
            // These GL calls need a current GL context on the calling thread. The viewport is set
            // to the output size for the effect pass and for the readback.
            GLES20.glViewport(0, 0, rendererData.outputSize().width, rendererData.outputSize().height)
            rendererData.effectManager
                .applyEffect(
                    effectContainer.handle,
                    rendererData.sourceTexture.textureId,
                    rendererData.maskTexture.textureId
                )
            // Four float channels of four bytes each per pixel; e.g. a 100 x 50 output gives
            // 4*4*5000 = 80000 bytes.
            val rgbaDirectBuffer = ByteBuffer.allocateDirect(
                4 * 4 * (rendererData.outputSize().width * rendererData.outputSize().height)
            ).order(ByteOrder.nativeOrder())
                .apply { rewind() }

            GLES20.glReadPixels(
                0, 0,
                rendererData.outputSize().width,
                rendererData.outputSize().height,
                GLES20.GL_RGBA, GLES20.GL_FLOAT, rgbaDirectBuffer
            )

            // Rewound after reading so the consumer of PixelResult reads from the first pixel.
            rgbaDirectBuffer.rewind()
            // Restores the viewport to the stored view size after the readback.
            GLES20.glViewport(
                0,
                0,
                rendererData.viewportWidth,
                rendererData.viewportHeight
            )
            // Completes the pending result with the buffer and the output size used for both the
            // viewport and the read.
            controller.complete(
                PixelResult(
                    rgbaDirectBuffer,
                    rendererData.outputSize().width,
                    rendererData.outputSize().height
                )
            )
            Unit
        }

        19 -> {
            val parent = target as PendingResult
            val renderData = (argument as ShapeRendererHost).renderer

            val rendererState = renderData.state

            // The effect manager and the geometry are created lazily, sized from the state and
            // cached for later calls.
            val privateFrame = rendererState.effectManager ?: EffectManager(
                rendererState.width(),
                rendererState.height(),
                rendererState.resources
            ).also { rendererState.effectManager = it }

            val geometry = rendererState.geometry ?: GeometryFactory.create(
                rendererState.outputSize()
            ).also { rendererState.geometry = it }

            GLES20.glViewport(0, 0, rendererState.outputSize().width, rendererState.outputSize().height)

            // Draws the shape texture into the output; the same float RGBA readback as in kind 18
            // follows.
            privateFrame.applyShape(
                geometry.handle,
                rendererState.shapeTexture.bufferId,
                Size(
                    rendererState.width(),
                    rendererState.height()
                )
            )
            val rgbaDirectBuffer = ByteBuffer.allocateDirect(
                4 * 4 * (rendererState.outputSize().width * rendererState.outputSize().height)
            ).order(ByteOrder.nativeOrder())
                .apply { rewind() }

            GLES20.glReadPixels(
                0, 0,
                rendererState.outputSize().width,
                rendererState.outputSize().height,
                GLES20.GL_RGBA, GLES20.GL_FLOAT, rgbaDirectBuffer
            )

            rgbaDirectBuffer.rewind()
            // Here the viewport goes back to width() and height() rather than to separate viewport
            // fields.
            GLES20.glViewport(
                0,
                0,
                rendererState.width(),
                rendererState.height()
            )
            parent.complete(
                PixelResult(
                    rgbaDirectBuffer,
                    rendererState.outputSize().width, rendererState.outputSize().height
                )
            )
            Unit
        }

        20 -> {
            val fragment = target as ShapeToolsFragment
            val event = argument as ShapeItem
            val viewModel = fragment.getViewModel()
            val toolType = event.toolType
            val shapeItems = viewModel.shapeItems
            // While an apply is running, the click is ignored entirely.
            if (!viewModel.isApplying) {
                viewModel.selectedToolType = toolType
                val previous = (shapeItems.getValue() as Iterable<ShapeItem>).firstOrNull { it.isSelected }
                // The item selected before this click starts block 2 if it still needs a download.
                if (previous != null && previous.needsDownload) {
                    CoroutineLauncher.launch(
                        ViewModelScopes.of(viewModel),
                        null,
                        null,
                        ShapeSuspendBlock(viewModel, previous, null, 2),
                        3
                    )
                }
                // Every item is copied with selection set only on the clicked tool type; a target
                // that needs a download also starts block 3.
                val updated = (shapeItems.getValue() as Iterable<ShapeItem>).map { item ->
                    val isTarget = item.toolType == toolType
                    if (isTarget && item.needsDownload) {
                        CoroutineLauncher.launch(
                            ViewModelScopes.of(viewModel),
                            null,
                            null,
                            ShapeSuspendBlock(viewModel, item, null, 3),
                            3
                        )
                    }
                    ShapeItem.copyWith(item, false, isTarget, false, false, 247)
                }
                // The new list replaces whatever list is current, so items changed concurrently
                // are overwritten.
                do {
                    val current = shapeItems.getValue()
                } while (!shapeItems.compareAndSet(current, updated))
                // An effect is posted only for tool types that have an entry in toolEffects.
                val effect = viewModel.toolEffects().get(toolType) as ToolEffect?
                if (effect != null) {
                    viewModel.effectRequests.post(effect)
                }
            }
            Unit
        }

        21 -> {
            val fragment = target as ShapeViewModel
            val lambda = argument as ToolPresets
            // If the editor state has no shape state, invoke returns null.
            val sketchyStateV2 = fragment.editorState().shapeState ?: return null
            // The presets become a key-to-value map; with a repeated key the later entry wins.
            val quad =
                fragment.shapeRenderer.render(
                    BitmapComposer(fragment.bitmapSource).compose(
                        sketchyStateV2.source,
                        fragment.imageHolder.bitmap
                    ),
                    fragment.editor.renderSettings,
                    sketchyStateV2,
                    lambda.shapePresets(fragment.selection).associate { it.key to it.value }
                )
            quad
        }

        22 -> {
            val callback = target as ConstraintListener
            val manager = argument as ConnectivityManager
            // Removal and the emptiness check share one lock. Removing the last listener
            // unregisters the shared network callback and resets the request, the network and the
            // registered flag.
            synchronized(NetworkCallbackRegistry.lock) {
                NetworkCallbackRegistry.listeners.remove(callback)
                if (NetworkCallbackRegistry.listeners.isEmpty()) {
                    WorkLogger.get().debug(
                        NetworkConstraintTags.TAG,
                        "NetworkRequestConstraintController unregister shared callback"
                    )
                    manager.unregisterNetworkCallback(NetworkCallbackRegistry.callback)
                    NetworkCallbackRegistry.activeRequest = null
                    NetworkCallbackRegistry.activeNetwork = null
                    NetworkCallbackRegistry.isRegistered = false
                }
            }
            Unit
        }

        23 -> {
            val context = target as Context
            val name = argument as String
            // Opens the named preferences file in private mode.
            context.getSharedPreferences(
                name,
                Context.MODE_PRIVATE
            )
        }

        24 -> {
            val fragment = target as FilterViewModel
            val lambda = argument as ToolPresets
            // A missing current state falls back to FilterStates.EMPTY; a missing filter state
            // within it then makes invoke return null.
            val editorState = fragment.stateHolder.current ?: FilterStates.EMPTY
            val sketchyStateV2 = editorState.filterState ?: return null
            val quad =
                fragment.filterRenderer.render(
                    editorState.imageHolder.bitmap,
                    fragment.editor.renderSettings,
                    sketchyStateV2,
                    lambda.filterPresets().map { it.value }
                )
            quad
        }

        25 -> Sn.a(target as View, argument as Rn)
        26 -> {
            val activity = target as SubscriptionsActivity
            val state = argument as UiStateHolder
            val viewModel = activity.getViewModel()
            // The selected product is read from the UI state as it is at the time of the call.
            val stateFlow = (state.getValue() as SubscriptionsUiState).selectedProduct
            viewModel.purchaseFlow.start(stateFlow)
            // The purchase flow is started first, and then its running flag is set to false.
            activity.getViewModel().purchaseFlow.setRunning(false)
            Unit
        }

        27 -> {
            val eyedropperAttribute = target as LinkHolder
            val listener = argument as UriOpener
            val function = eyedropperAttribute.link as TextLink
            // Only UrlLink and ClickableLink react. A UrlLink's own click handler takes precedence
            // over opening its url.
            if (function is UrlLink) {
                val handler = function.clickHandler
                if (handler != null) {
                    handler.onClick()
                } else {
                    try {
                        listener.openUri(function.url)
                    } catch (e: IllegalArgumentException) {
                        // a URI that cannot be opened is ignored
                    }
                }
            } else if (function is ClickableLink) {
                function.clickHandler?.onClick()
            }
            Unit
        }

        28 -> {
            val parent = target as PaywallController
            // Same as kind 26, but the flow comes from the paywall controller and the state holder
            // is given directly.
            val state = (argument as UiStateHolder).getValue() as SubscriptionsUiState
            val stateFlow = state.selectedProduct
            val purchaseFlow = parent.purchaseFlow
            purchaseFlow.start(stateFlow)
            purchaseFlow.setRunning(false)
            Unit
        }

        else -> {
            // Reached by every kind not listed above, including values outside 0..28.
            val activity = target as PaywallController
            // If the purchase flow is running, its running flag is set to true; otherwise the
            // listener is called with true.
            val listener = argument as (Boolean) -> Any?
            if (activity.purchaseFlow.isRunning()) activity.purchaseFlow.setRunning(true)
            else listener(true)
            Unit
        }
    }
}
