/*
 * One adapter class implements many unrelated callback interfaces. Each method casts target to the
 * type that kind selects and forwards the call to it. An instance works only for the methods whose
 * cast matches its target; any other call fails with ClassCastException. In each method, a kind
 * with no branch of its own falls to a default target type, so an unknown kind is handled as that
 * default. Callers must therefore pair target and kind consistently when constructing the adapter.
 */
package unnamed

import android.net.Uri
import com.telvivo.m2.ui.editor.tools.FiltersToolsFragment
import com.telvivo.m2.ui.editor.tools.HairColorToolsFragment
import com.telvivo.m2.ui.editor.tools.MakeupToolsFragment
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.gms.tasks.OnSuccessListener
import com.ironsource.B
import com.ironsource.C
import com.ironsource.E
import com.ironsource.L2
import com.my.target.InstreamResearch
import com.my.target.instreamads.InstreamAd
import com.my.target.instreamads.InstreamAudioAd
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.NativeAppwallAd
import com.my.target.nativeads.NativeBannerAd
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdapter

class TaggedCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnSuccessListener<Any?>,
    StartPointSeekBar.OnValueChangeListener,
    BinarySearchSeeker.SeekTimestampConverter,
    ToolResetCallback, ToolSelectionCallback,
    ValueProvider,
    ValueFactory,
    ActivityResultHandler,
    MessageCallback,
    ItemCallback,
    StreamFactory,
    com.my.target.p.b,
    ActivationBarrierCallback,
    E,
    TimedEventSink,
    TimedUpdateSink,
    LazyValue,
    BodyConverter,
    TargetTimeMapper {
    /**
     * The success result is passed unchanged to the SuccessAction held in target.
     */
    override fun onSuccess(p0: Any?) {
        (target as SuccessAction).invoke(p0)
    }

    /**
     * Routes the result to one of six ad targets by kind. Each branch narrows result to the type
     * that target expects. Any kind other than 13, 14, 15, 23 or 25 goes to the NativeBannerAd
     * branch.
     */
    override fun a(result: com.my.target.x?, reason: com.my.target.s?) {
        when (kind) {
            13 -> (target as InstreamAd).a(result as com.my.target.l6?, reason)
            14 -> (target as InstreamAudioAd).a(result as com.my.target.l6?, reason)
            15 -> (target as InstreamResearch).a(result as com.my.target.x6?, reason)
            23 -> (target as NativeAd).a(result as com.my.target.hd?, reason)
            25 -> (target as NativeAppwallAd).a(result as com.my.target.sd?, reason)
            else -> (target as NativeBannerAd).a(result as com.my.target.hd?, reason)
        }
    }

    /**
     * Kind is ignored here. Target, request and listener go straight to a static call, and its
     * result is returned.
     */
    override fun a(
        request: C,
        listener: com.ironsource.I
    ): B = L2.l(target as L2, request, listener)

    /**
     * Seek bar progress becomes an opacity through OpacityMath. Kind 1 drives filters, 9 drives
     * hair color, and any other kind drives makeup.
     */
    override fun onValueChanged(progress: Double) {
        when (kind) {
            1 -> {
                val viewModel = (target as FiltersToolsFragment).viewModel()
                val opacity = OpacityMath.fromProgress(progress)
                val value = viewModel.selectedItem.state.value as FilterItem?
                if (value != null) {
                    // Opacity is saved in tool settings and pushed to the renderer only while an
                    // item is selected. With nothing selected, the change is dropped.
                    viewModel.toolSettings.setFiltersToolOpacity(opacity)
                    viewModel.effectsRenderer.setOpacity(value, opacity)
                }
            }
            9 -> {
                val viewModel = (target as HairColorToolsFragment).viewModel()
                val opacity = OpacityMath.fromProgress(progress)
                val value = viewModel.selectedItem.state.value as HairColorItem?
                if (value != null) {
                    viewModel.toolSettings.setHairColorToolOpacity(opacity)
                    viewModel.effectsRenderer.setOpacity(value, opacity)
                }
            }
            else -> {
                // Makeup has extra steps because a tool may still be missing from the applied
                // list, or may need removing at zero.
                val viewModel = (target as MakeupToolsFragment).viewModel()
                val opacity = OpacityMath.fromProgress(progress)
                val renderer = viewModel.effectsRenderer
                val settingsByType = viewModel.settingsByType
                val value = viewModel.selectedItem.state.value as FilterItem?
                if (value != null) {
                    val toolType = value.toolType
                    // Settings are looked up by the selected item's tool type. Without settings,
                    // both the apply and the remove steps are skipped.
                    val settings = settingsByType.get(toolType) as MakeupSettings?
                    if (settings != null) {
                        val config = settings.config
                        // A tool that is not applied yet is added as soon as its opacity becomes positive.
                        if (opacity > 0 && (renderer.appliedItems().state.value as Iterable<*>)
                                .none { (it as AppliedItem).toolType() == toolType }) {
                            viewModel.applyTool(value, settings)
                        }
                        // Zero opacity removes both the effect and the tool for this config. This
                        // check and the apply check above exclude each other, since opacity cannot
                        // be both positive and zero.
                        if (opacity == 0) {
                            viewModel.removeEffect(config)
                            viewModel.removeTool(config)
                        }
                    }
                    // The map is read again instead of reusing settings, so the config reflects
                    // the calls above. With no config left, neither intensity nor renderer is
                    // updated.
                    val currentConfig = (settingsByType.get(toolType) as MakeupSettings?)?.config
                    if (currentConfig != null) {
                        val effect = MakeupToolsViewModel.effectFor(currentConfig)
                        // Intensity and renderer opacity change only when effectFor maps the
                        // config to an effect.
                        if (effect != null) {
                            viewModel.effectController.setIntensity(effect, opacity)
                            renderer.setOpacity(value, opacity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the selected tool by kind. Kind 10 posts a hair color task, kind 11 launches a reset
     * job on the view model's scope, and any other kind posts a makeup task and clears the pending
     * reset.
     */
    override fun resetTool(
        item: ToolSelection?,
        doOnDeselected: () -> Unit
    ) {
        when (kind) {
            10 ->{
                val viewModel = target as HairColorToolsViewModel
                viewModel.taskQueue.post(HairColorTask(viewModel, 1))

                // Here the callback runs right after posting, from this method itself.
                doOnDeselected()
            }
            11 -> {
                val viewModel = target as EditorToolViewModel
                // Kind 11 passes doOnDeselected into ToolResetJob instead of calling it here.
                CoroutineLauncher.launch(ScopeProvider.scopeOf(viewModel), null, null,
                    ToolResetJob(viewModel, doOnDeselected, null, 2), 3)
            }
            else -> {
                val viewModel = target as MakeupToolsViewModel
                viewModel.taskQueue.post(TaggedTask(viewModel, 29))
                // The default branch clears the pending reset item after posting the task and
                // before the callback runs.
                viewModel.pendingReset.item = null
                doOnDeselected()
            }
        }
    }

    /**
     * A body of length 0 yields null without calling the wrapped converter. Any other length,
     * negative included, is passed on to it.
     */
    override fun convert(value: Any?): Any? {
        val converter = target as BodyConverter
        val body = value as ResponsePayload
        if (body.contentLength() == 0L) {
            return null
        }
        return converter.convert(body)
    }

    /**
     * Kind 7 handles an image picked from the gallery. Any other kind handles a permission result
     * map on MainActivity.
     */
    override fun onActivityResult(p0: Any?) {
        when (kind) {
            7 -> {
                val fragment = target as GalleryFragment
                val uri = p0 as Uri?
                if (uri != null) {
                    val viewModel = fragment.mainViewModel.value as MainScreenViewModel
                    val activity = fragment.requireActivity()
                    // The editor opens only for a non-null uri.
                    MainScreenViewModel.openEditor(viewModel, activity as MainActivity, uri,
                        ToolEntryPoint.POPULAR_TOOLS, fragment.pendingToolRequest, 16)
                }
                // The pending tool request is cleared either way, so a cancelled pick does not
                // carry it into a later pick.
                fragment.pendingToolRequest = null
            }
            else -> {
                val activity = target as MainActivity
                val results = p0 as Map<*, *>
                // Media permissions win. When any result key is a media permission, both paths
                // below return, so the notification check is never reached.
                if (results.keys.any { MainActivity.MEDIA_PERMISSIONS.contains(it) }) {
                    // Grant status is not read from the map. The current media permission state is
                    // queried from the activity instead.
                    val denied = PermissionChecks.mediaPermissionState(activity) == PermissionState.DENIED
                    val request = activity.pendingPermissionRequest
                    // When access is not denied, a pending request is cleared and the grant is
                    // reported to the permission and gallery view models. With no pending request,
                    // nothing happens.
                    if (!denied) {
                        if (request != null) {
                            // Updates go to the request's owner activity, not to target directly.
                            val owner = request.owner as MainActivity
                            owner.pendingPermissionRequest = null
                            (owner.permissionsViewModel.value as PermissionsViewModel)
                                .setPermissionState(PermissionState.GRANTED)
                            owner.galleryViewModel().onMediaPermissionResult(true)
                        }
                        return
                    }
                    // When denied, only the gallery is told of the refusal; the permission view
                    // model is left unchanged.
                    if (request != null) {
                        val owner = request.owner as MainActivity
                        owner.pendingPermissionRequest = null
                        owner.galleryViewModel().onMediaPermissionResult(false)
                    }
                    return
                }
                // A notification permission result invokes the callback if one is set, whatever
                // the user chose.
                if (results.containsKey("android.permission.POST_NOTIFICATIONS")) {
                    activity.onNotificationPermissionResult?.invoke()
                }
            }
        }
    }

    override fun accept(
        p0: Long,
        p1: TimedEvent
    ) {
        // The listener is read from target at call time, so a listener replaced later is the one
        // that receives events.
        EventDispatch.dispatch(p0, p1, (target as EventSource).eventListener)
    }

    override fun onWaitFinished() {
        // Hands the target to a static call; kind is not consulted.
        J5.a(target as J5)
    }

    override fun execute(p0: Any?) {
        val target = target as MessageSource
        // The payload is cast to a nullable String and passed, together with the source itself, to
        // its listener.
        target.messageListener.onMessage( target, p0 as String?)
    }

    override fun reportPosition(
        p0: Long,
        p1: TimedUpdate
    ) {
        // Works like accept but for position updates, using the update listener.
        UpdateDispatch.dispatch(p0, p1, (target as UpdateSource).updateListener)
    }

    /**
     * Kind 8 wraps target in an ImageLoaderHolder, and kind 24 reads an advertising id from the
     * application context. Any other kind builds a status line; for example, network 1.0 and
     * adapter 2.0 give "Initialization completed: 1.0, 2.0".
     */
    override fun get(): Any? {
        return when (kind) {
            8 -> ImageLoaderHolder(target as com.bumptech.glide.a)
            24 -> {
                val context = (target as ContextProvider).applicationContext
                AdvertisingIdUtils.readAdvertisingIdSync(AdvertisingIdClientFactory.create(context))
            }
            else -> {
                val target = target as NetworkAdapter
                val network = target.obtainNetworkSdkVersion()
                val adapter = target.adapterVersion
                "Initialization completed: $network, $adapter"
            }
        }
    }

    /**
     * Converts a time in microseconds to a target position. Kind 2 asks the stream metadata for a
     * sample number. Every other kind scales by sampleRate and clamps to the sample range.
     */
    override fun timeUsToTargetTime(p0: Long): Long {
         when (kind) {
             2 -> return (target as FlacStreamMetadata).getSampleNumber(p0)
             3 -> {
                 val target = target as SeekMetadata
                 // Multiplying before dividing keeps precision. For example, 2,000,000 µs at a
                 // rate of 48,000 gives 96,000, which with sampleCount 50,000 clamps to 49,999.
                 val pts90khz = p0 * target.sampleRate / 1000000L
                 return RangeMath.clamp(pts90khz, 0L, target.sampleCount - 1L)
             }
         }
        // Any kind other than 2 or 3 takes this same scale-and-clamp path.
        val target = target as SeekMetadata
         val pts90khz = p0 * target.sampleRate / 1000000L
        return RangeUtils.clamp(pts90khz, 0L, target.sampleCount - 1L)
    }

    override fun createFlow(p0: StreamKey): ValueStream {
        // Each call returns a new TaggedStream over the repository and key. The adapter's own kind
        // is not used here.
        val target = target as StreamRepository
        return TaggedStream(16, target, p0)
    }
}
