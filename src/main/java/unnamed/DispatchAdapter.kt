/*
 * One class stands in for many single-method callback interfaces, holding an integer `kind` and
 * two untyped payloads. Each callback casts `first` and `second` to the types it needs and
 * forwards to them or mutates them. Methods shared by several uses switch on `kind`, and their
 * `else` branch catches every other value. The payloads must match the interface the adapter is
 * invoked through, or the casts throw `ClassCastException`. The adapter's own fields are
 * read-only; any state that changes lives in the payload objects.
 */
package unnamed

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import com.telvivo.m2.R
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.mediapipe.framework.PacketListCallback
import com.google.mediapipe.tasks.core.OutputHandler
import com.google.mediapipe.tasks.core.TaskRunner
import com.google.mediapipe.tasks.core.logging.TasksStatsLogger
import com.my.target.common.models.IAdLoadingError
import com.my.target.instreamads.InstreamAudioAd
import com.yandex.div.core.expression.local.ExpressionsRuntimeProvider
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.core.view2.errors.ErrorCollector
import com.yandex.div.evaluable.StoredValueProvider
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView
import io.bidmachine.NetworkAdUnit
import java.io.File
import java.util.concurrent.Executor
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL10

class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
): ListenerSet.Event,
    SubscriberBinder,
    MediaExtractorsFactory,
    AdMediaExtractorsFactory,
    CancelListener,
    DefaultTrackSelector.TrackInfo.Factory,
    TabTitlesLayoutView.OnScrollChangedListener,
    OnCompleteListener,
    StoredValueProvider,
    ComponentCreator,
    FinishCheck,
    MessageSupplier,
    InstreamAudioAd.a,
    DrawListener,
    GuardedTask,
    FileReadyListener,
    EventConsumer,
    EventHub.Listener,
    ValueConsumer,
    Continuation,
    PacketListCallback,
    CancellationHook,
    CancelSignal.OnCancelListener {

    /**
     * Resolves a stored value by name through the runtime provider in `first`, passing along the
     * error collector in `second`.
     */
    override fun get(name: String): Any? = ExpressionsRuntimeProvider.a(first as ExpressionsRuntimeProvider, second as ErrorCollector, name)

    /**
     * Delivers the same event to both listeners in order; if the first throws, the second never
     * sees it.
     */
    override fun forwardEvent(value: TransferEvent) {
        val firstListener = first as EventHub.Listener
        val secondListener = second as EventHub.Listener
        firstListener.forwardEvent(value)
        secondListener.forwardEvent(value)
    }

    /**
     * Here `value` is the listener. Kind 17 reports a load event, and any other kind reports a
     * format change, both with the entry's window index and period id.
     */
    override fun accept(value: Any?) {
        when(kind) {
            17 -> {
                val entry = first as EventListenerEntry
                val loadData = second as LoadData
                (value as LoadEventListener).onLoadEvent(entry.windowIndex, entry.mediaPeriodId, loadData)
            }
            else -> {
                val entry = first as MediaEventEntry
                val loadData = second as LoadData
                (value as MediaEventListener).onFormatChange(entry.windowIndex, entry.mediaPeriodId, loadData)
            }
        }
    }

    /**
     * `finished` latches: once true, later calls skip the refresh and return true at once.
     * Otherwise `refresh` runs before `elapsed` and `position` are read. The window start is
     * shifted, then `finished` becomes true when `isWithin` rejects the position against `start +
     * length`.
     */
    override fun isFinished(): Boolean {
        val tracker = first as PlaybackTracker
        val window = second as TimeWindow
        if (!tracker.finished) {
            tracker.refresh()
            window.start = TimeWindow.shift(tracker.elapsed, window.start)
            tracker.finished = !tracker.isWithin(tracker.position, window.start + window.length)
        }
        return tracker.finished
    }

    /**
     * Forwards the event time, video size and listener to `DefaultAnalyticsCollector`.
     */
    override fun invoke(listener: Any?) = DefaultAnalyticsCollector.N(first as AnalyticsListener.EventTime, second as VideoSize, listener as AnalyticsListener)

    /**
     * Persists every item of the iterable in `second` through the scheduler's store and yields no
     * result.
     */
    override fun execute(): Any? {
        val scheduler = first as UploadScheduler
        scheduler.store.persistAll(second as Iterable<*>)
        return null
    }

    /**
     * Kind 10 builds a `BackgroundServiceProvider` from the app handle and two executors looked up
     * by the keys in `first` and `second`. Any other kind pairs the name in `first` with a version
     * extracted from the container's `Context`.
     */
    override fun createComponent(container: DiagnosticsHub): Any {
        return when (kind) {
            10 -> {
                val mainKey = first as ComponentKey
                val backgroundKey = second as ComponentKey
                BackgroundServiceProvider(
                    container.getDependency(AppHandle::class.java) as AppHandle,
                    container.getInstance(mainKey) as Executor,
                    container.getInstance(backgroundKey) as Executor
                )
            }
            else -> {
                val sdkName = first as String
                LibraryVersion(sdkName, (second as VersionExtractor).extract(container.getDependency(Context::class.java) as Context))
            }
        }
    }

    /**
     * Builds a message only when asked. Kind 13 describes an ad reservation; any other kind
     * describes a version downgrade. Null versions or params are printed as "null".
     */
    override fun describe(): Any {
        return when (kind) {
            13 -> {
                val unit = first as NetworkAdUnit
                val params = second as ReservationParams?
                String.format("reserveGAMAd (networkAdUnitId - %s, %s)", unit.id, params)
            }
            else -> {
                val from = first as VersionInfo?
                val to = second as VersionInfo?
                "Downgrade detected: ".plus(from).plus(" -> ").plus(to)
            }
        }
    }

    /**
     * Kind 4 ends the animator and then may log a verbose message naming the operation. Any other
     * kind cancels the task first and runs the callback after it.
     */
    override fun onCancel() {
        when(kind) {
            4 -> {
                val animator = first as Animator
                val operation = second as androidx.fragment.app.x?
                animator.end()
                if (androidx.fragment.app.s.H(2)) {
                    Log.v("FragmentManager", "Animator from operation ".plus(operation).plus(" has been canceled."))
                }
            }
            else -> {
                val task = first as CancellableTask
                val callback = second as CancelCallback
                task.cancel()
                callback.run()
            }
        }
    }

    /**
     * `source` and `file` are set before `onReady` runs, so the callback sees both; a null
     * `onReady` is skipped.
     */
    override fun onFileReady(path: File) {
        val loader: FileLoader = first as FileLoader
        val source: FileSource = second as FileSource
        loader.source = source
        loader.file = path
        loader.onReady?.run()
    }

    /**
     * Kind 5 passes `second` as an IntArray; every other kind passes it as a nullable String.
     */
    override fun create(groupIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray) =
        if (kind == 5) {
            DefaultTrackSelector.a(first as DefaultTrackSelector.Parameters, second as IntArray, groupIndex, trackGroup, formatSupports)
        } else {
            DefaultTrackSelector.d(first as DefaultTrackSelector.Parameters, second as String?, groupIndex, trackGroup, formatSupports)
        }

    /**
     * Always returns exactly one extractor. It uses the parser-backed one when the factory's
     * parser supports the format, and the plain one otherwise.
     */
    override fun createMediaExtractors(): Array<MediaExtractor> {
        val factory = first as SubtitleExtractorsFactory
        val format = second as androidx.media3.common.b
        return arrayOf<MediaExtractor>((if (factory.parserFactory.supports(format)) ParsedSubtitleExtractor(factory.parserFactory.createParser(format), null) else PlainSubtitleExtractor(format)))
    }

    /**
     * Mirrors `createMediaExtractors` for the ad-side format and extractor types.
     */
    override fun createExtractors(): Array<AdMediaExtractor> {
        val factory = first as AdSubtitleExtractorsFactory
        val format = second as io.bidmachine.media3.common.b
        return arrayOf<AdMediaExtractor>(
            if (factory.parserFactory.supports(format)) AdParsedSubtitleExtractor(factory.parserFactory.createParser(format), null)
            else AdPlainSubtitleExtractor(format)
        )
    }

    /**
     * The subscriber in `target` receives the listener and a relay that hands `callback` results
     * to the coordinator's handler.
     */
    override fun bindSubscriber(target: Any?, callback: ResultCallback) {
        val coordinator = first as DownloadCoordinator
        val listener = second as DownloadListener
        (target as DownloadSubscriber).subscribe(listener, CallbackRelay(callback, coordinator.callbackHandler))
    }

    /**
     * Drops `key` from the request map while holding `owner`'s monitor, then passes the task
     * through unchanged so the continuation chain goes on.
     */
    override fun then(task: Task): Any? {
        val owner = first as ProvidedKey
        val key = second as String
        synchronized(owner) {
            (owner.value as RequestMap).remove(key)
        }
        return task
    }

    /**
     * Kind 8 hands the Intent in `second` to the handler and ignores the task. Kind 23 handles a
     * remote config fetch. Every other kind handles a review request.
     */
    override fun onComplete(task: Task) {
        when (kind) {
            8 -> (first as IntentHandler).handle(second as Intent)
            23 -> {
                val store = first as RemoteConfigStore
                val callback = second as FetchCallback
                if (task.isSuccessful) {
                    // On success, logs the fetch message and loads all values; on failure,
                    // launches a suspend lambda in the store's scope with the callback.
                    AppLog.instance.log(store.context.getString(R.string.log_rc_fetch_success))
                    RemoteConfigStore.loadAll(store)
                } else {
                    CoroutineBuilders.launch(store.scope, null, SuspendTaskLambda(callback, store, null, 26), 3)
                }
            }
            else -> {
                val owner = first as ProvidedKey
                val activity = second as Activity
                // `info` stays null on failure, so `owner.value` is cleared rather than keeping an
                // older result.
                var info: ReviewInfo? = null
                if (task.isSuccessful) {
                    (owner.delegate as com.google.android.play.core.review.b).a(activity, task.result as ReviewInfo)
                    info = task.result as ReviewInfo
                }
                owner.value = info
            }
        }
    }

    /**
     * Forwards the packet list with the output handler and stats logger to `TaskRunner`.
     */
    override fun process(packets: List<*>) {
        TaskRunner.a(first as OutputHandler, second as TasksStatsLogger, packets)
    }

    /**
     * Both branches read back the current GL framebuffer into a Bitmap and deliver a vertically
     * flipped copy. They must run on a thread whose EGL context is current. The pixel buffer must
     * hold width × height × 4 bytes.
     */
    override fun onDraw() {
        when (kind) {
            16 -> {
                val renderer: BitmapGlRenderer = first as BitmapGlRenderer
                val callback = second as BitmapCallback
                var buffer = renderer.pixelBuffer
                // `clear` resets position and limit so `glReadPixels` writes from offset 0 across
                // the full capacity.
                buffer.clear()
                buffer.rewind()
                val egl = EGLContext.getEGL() as EGL10
                val gl = egl.eglGetCurrentContext().gl as GL10
                gl.glReadPixels(0, 0, renderer.width, renderer.height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer)
                // Rewinds so `copyPixelsFromBuffer` starts reading at the first pixel; the rewind
                // after it leaves the buffer at 0 for the next frame.
                buffer.rewind()
                var source: Bitmap = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888)
                source.copyPixelsFromBuffer(buffer)
                buffer.rewind()
                var matrix = Matrix()
                // Mirroring (x, y) to (−x, y) and then rotating 180° gives (x, −y), a vertical
                // flip. This turns OpenGL's bottom-up row order into Bitmap's top-down order.
                matrix.postScale(-1f, 1f)
                matrix.postRotate(180f)
                var flipped = Bitmap.createBitmap(source, 0, 0, renderer.width, renderer.height, matrix, false)
                callback.onBitmap(flipped)
            }
            else -> {
                // Same readback and flip as the kind 16 branch, using the size and buffer of the
                // `FrameGlRenderer`.
                val renderer: FrameGlRenderer = first as FrameGlRenderer
                val callback = second as BitmapCallback
                var buffer = renderer.pixelBuffer
                buffer.clear()
                buffer.rewind()
                val egl = EGLContext.getEGL() as EGL10
                val gl = egl.eglGetCurrentContext().gl as GL10
                gl.glReadPixels(0, 0, renderer.width, renderer.height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer)
                buffer.rewind()
                var source: Bitmap = Bitmap.createBitmap(renderer.width, renderer.height, Bitmap.Config.ARGB_8888)
                source.copyPixelsFromBuffer(buffer)
                buffer.rewind()
                var matrix = Matrix()
                matrix.postScale(-1f, 1f)
                matrix.postRotate(180f)
                var flipped = Bitmap.createBitmap(source, 0, 0, renderer.width, renderer.height, matrix, false)
                callback.onBitmap(flipped)
            }
        }
    }

    /**
     * Forwards the scroll to `DivTabsBinder` with the binder and binding context.
     */
    override fun onScrolled() = DivTabsBinder.c(first as DivTabsBinder, second as BindingContext)

    /**
     * Forwards the instream callback arguments, together with the ad and its nullable listener, to
     * `InstreamAudioAd`.
     */
    override fun a(section: String?, point: Float, error: IAdLoadingError?, ad: InstreamAudioAd?) = InstreamAudioAd.b(first as InstreamAudioAd, second as InstreamAudioAd.InstreamAudioAdListener?, section, point, error, ad)
}
