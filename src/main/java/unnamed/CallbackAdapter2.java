/*
 * One adapter class implements many unrelated callback interfaces. Each instance stores a target
 * object and an int type code, and each interface method casts the target to the class it needs
 * and forwards the call. Methods that serve several cases switch on type, so the code passed at
 * construction must match both the target's runtime class and the interface the instance is used
 * through. A mismatch surfaces as a ClassCastException at call time. Methods without a switch
 * ignore type.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.telvivo.m2.ui.editor.tools.ReshapeToolsFragment;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.mbridge.msdk.config.component.vc.VCCpt;
import com.my.target.core.ui.views.nativeslider.CardRecyclerLayoutManager;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import io.bidmachine.protobuf.sdk.LifecycleMetric;
import io.bidmachine.protobuf.sdk.MetricRequirement;
import io.bidmachine.protobuf.sdk.OverlapMetric;
import io.bidmachine.protobuf.sdk.VisibilityMetric;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CallbackAdapter2
        implements DivPagerView.OnItemsUpdatedCallback,
        CacheWriter.ProgressListener,
        ProgressiveMediaExtractor.Factory,
        SampleSink.Callback,
        EventDispatcher.Callback,
        CardRecyclerLayoutManager.a,
        Provider2,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        ActionHost.Callback,
        StartPointSeekBar.OnValueChangeListener,
        GuardedTask,
        RendererCallback,
        EventHandlerHolder,
        OnCompleteListener,
        MessageSupplier,
        TimedConsumer,
        Disposable3,
        CancelListener,
        HandlerFactory,
        DescriptorFactory,
        GlTaskQueue.Callback,
        EventListener.Factory,
        com.mbridge.msdk.config.activity.backdispatcher.b {

    /**
     * Chooses the branch in the switching methods. The shown cases use 5, 6, 7, 8, 15, 18, 21, 24
     * and 25, and every other value falls to each method's default branch.
     */
    public final int type;
    /**
     * Receiver of every forwarded call. It is cast anew on each call, so one instance can serve
     * only the interface whose cast matches this object.
     */
    public final Object target;

    public CallbackAdapter2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void a() {
        PromoCardRecyclerView recyclerView;
        // Type 5 expects a PromoCardRecyclerView target, and any other type expects a VCCpt.
        switch (type) {
            case 5:
                recyclerView = (PromoCardRecyclerView) this.target;
                PromoCardRecyclerView.b(recyclerView);
                break;
            default:
                VCCpt.g((VCCpt) target);
        }
    }

    @Override
    public void onValueChanged(double percent) {
        ReshapeToolsViewModel viewModel = ((ReshapeToolsFragment) target).getViewModel();
        int strength = RoundingUtils.roundToInt(percent);
        ReshapeItem value = (ReshapeItem) viewModel.selection.state.getValue();
        if (value != null) {
            // Integer strength divided by the float 100.0F maps 0..100 onto 0..0.45 without
            // integer truncation. For example, percent 40.0 rounds to 40, which gives 0.4 * 0.45 =
            // 0.18.
            float scale = strength / 100.0F * 0.45F;
            viewModel.effectQueue.post(new StrengthChange(scale));
            RefHolder preview = viewModel.preview;
            // The preview may be absent; in that case the filter and view are skipped, and the
            // queue, tracker and lastStrength still receive the values.
            if (preview != null) {
                ((ReshapeFilter) preview.value).strength = scale;
                ((RenderView) preview.extra).requestRender();
            }
            viewModel.tracker.onStrengthChanged(value, strength);
            viewModel.lastStrength.set(strength);
        }
    }

    @Override
    public void accept(Object o) {
        int i = this.type;
        Object obj = this.target;
        // Type 21 feeds a CueSampleQueue and every other type feeds a CueWindowQueue. In both
        // cases the new sample is always appended to samples, and it is written out at once only
        // when the seek check passes.
        switch (i) {
            case 21:
                TimedCues timedCues = (TimedCues) o;
                CueSampleQueue sampleQueue = (CueSampleQueue) obj;
                CueSample sample = new CueSample(timedCues.startTimeUs, ProgramUtils.encode(timedCues.durationUs, timedCues.cues));
                sampleQueue.samples.add(sample);
                long j = sampleQueue.seekTimeUs;
                // The sentinel -9223372036854775807L (Long.MIN_VALUE + 1) in seekTimeUs lets every
                // sample through. Otherwise this branch tests the cue's start time against the
                // seek time.
                if (j == -9223372036854775807L || timedCues.startTimeUs >= j) {
                    sampleQueue.writeSample(sample);
                    break;
                }
                break;
            default:
                CueWindow cueWindow = (CueWindow) o;
                CueWindowQueue windowQueue = (CueWindowQueue) obj;
                CueWindowSample windowSample = new CueWindowSample(cueWindow.startTimeUs, EmptyVisitor.serializeBundle(cueWindow.durationUs, cueWindow.cues));
                windowQueue.samples.add(windowSample);
                long j2 = windowQueue.seekTimeUs;
                // This branch tests the window's end time, not its start. With a seek time of
                // 5000000 µs, a window spanning 4000000 to 6000000 µs is written here, while a
                // type 21 cue starting at 4000000 µs would only be stored.
                if (j2 == -9223372036854775807L || cueWindow.endTimeUs >= j2) {
                    windowQueue.writeSample(windowSample);
                    break;
                }
                break;

        }
    }

    @Override
    public AdRequest2 createDescriptor() {
        TaggingInstallationId taggingInstallationId = (TaggingInstallationId) target;
        // Wraps the target with code 26. createFactory builds the same class with code 27 for a
        // TaggingInstallation target.
        return new AdRequest2(taggingInstallationId, 26);
    }

    @Override
    public void resetAndRun(Dispatcher dispatcher, Function0 function0) {
        // Type 15 resets a RetouchToolsViewModel around the given action, and any other type
        // expects an ImageStateHolder.
        switch (this.type) {
            case 15:
                RetouchToolsViewModel retouchToolsViewModel = (RetouchToolsViewModel) target;
                // The selection store is reset only when the brush preview flag is inactive. The
                // supplied action then runs before selectedItem is cleared, so it still sees the
                // old item, and only afterwards are the event emitted and the mask committed.
                if (!((ActionFlags) retouchToolsViewModel.brushPreview.state.getValue()).active) {
                    retouchToolsViewModel.selectionStore.reset();
                }
                function0.invoke();
                retouchToolsViewModel.selectedItem = null;
                retouchToolsViewModel.eventChannel.emit();
                retouchToolsViewModel.maskStore.commit();
                break;
            default:
                ImageStateHolder imageStateHolder = (ImageStateHolder) target;
                JobHandle jobHandle = imageStateHolder.pendingJob;
                // A pending job that is still active first gets an ImageStateAction launched with
                // argument 1. The job is then cancelled and the field cleared, so a later call
                // does not cancel it again.
                if (jobHandle != null) {
                    if (jobHandle.isActive()) {
                        CoroutineLauncher.launch(CoroutineScopes.scopeOf(imageStateHolder), null, null, new ImageStateAction(imageStateHolder, null, 1), 3);
                    }
                    jobHandle.cancel(null);
                    imageStateHolder.pendingJob = null;
                }
                // The ImageStateAction with argument 3 is launched on every call, whether or not a
                // job was pending, and it is launched before the caller's action is invoked.
                CoroutineLauncher.launch(CoroutineScopes.scopeOf(imageStateHolder), null, null, new ImageStateAction(imageStateHolder, null, 3), 3);
                function0.invoke();
        }
    }

    @Override
    public EventListener create(Call call) {
        // These single-call methods pass their arguments straight to a static helper, with the
        // target cast to the class that helper expects.
        return Util.a((EventListener) target, call);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) target, playerId);
    }

    @Override
    public void subscribe(ValueProvider4 valueProvider4) {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) target;
        // Reads the registrar from the provider at the moment of subscription and registers the
        // target with it. The debug line is written only when the tag is loggable at level 3,
        // which is Log.DEBUG.
        RolloutsRegistrar registrar = (RolloutsRegistrar) valueProvider4.get();
        registrar.register(subscriber);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override
    public void dispose() {
        Function2 function2 = (Function2) target;
        // kotlin's minus builds a new list without one occurrence of the target and reassigns the
        // shared field. Holding the lock keeps a concurrent update from being lost between that
        // read and the write.
        synchronized (SnapshotObservers.lock) {
            SnapshotObservers.applyObservers = CollectionsKt.minus((Iterable) SnapshotObservers.applyObservers, function2);
        }
    }

    @Override
    public void accept2(long j, ParsableByteArray2 buffer) {
        int i = this.type;
        SeiOutputs seiOutputs = (SeiOutputs) target;
        // Type 18 calls consume and every other type calls consumeCcData, and both write to the
        // same trackOutputs of the SeiOutputs target.
        switch (i) {
            case 18:
                AnimationFactory.consume(j, buffer, seiOutputs.trackOutputs);
                return;
            default:
                AnimationFactory.consumeCcData(j, buffer, seiOutputs.trackOutputs);
                return;
        }
    }

    @Override
    public Object execute() {
        int i = this.type;
        Object obj = this.target;
        // Type 24 cleans the metrics store and type 25 loads client metrics, each returning what
        // that call returns. Any other type resets client metrics on the uploader's event store
        // and returns null.
        switch (i) {
            case 24:
                return ((MetricsStore) obj).cleanUp();
            case 25:
                return ((ClientMetricsStore) obj).loadClientMetrics();
            default:
                ((ScheduledUploader) obj).eventStore.resetClientMetrics();
                return null;
        }
    }

    @Override
    public void dispatchSeek(long j, PayloadBuffer buffer) {
        ConsentFlowKt.consume(j, buffer, (SampleOutput[]) ((MessageLite2) target).outputs);
    }

    @Override
    public AdRequest2 createFactory() {
        TaggingInstallation taggingInstallation = (TaggingInstallation) target;
        return new AdRequest2(taggingInstallation, 27);
    }

    @Override
    public Object getErrorMessage() {
        // Each case builds its text from an enum constant's name(), so the target must be the
        // matching enum or message class for the type. Type 6 names the metric case, 7 a
        // visibility scope, 8 an overlap scope, and any other type a lifecycle state.
        switch (this.type) {
            case 6:
                return "Unsupported Metric - " + ((MetricRequirement) target).getMetricCase().name() + ", it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric";
            case 7:
                return "Unsupported VisibilityScope - " + ((VisibilityMetric.VisibilityScope) target).name();
            case 8:
                return "Unsupported OverlapScope - " + ((OverlapMetric.OverlapScope) target).name();
            default:
                return "Unsupported LifecycleState - " + ((LifecycleMetric.LifecycleState) target).name();
        }
    }

    @Override
    public DrawListener createHandler(BitmapCallback bitmapCallback) {
        BitmapGlRenderer bitmapGlRenderer = (BitmapGlRenderer) target;
        // Wraps the renderer and the given callback into a DispatchAdapter with code 25.
        return new DispatchAdapter(25, bitmapGlRenderer, bitmapCallback);
    }

    public void runOnGlThread(Function0 function0) {
        HolderWrapper holderWrapper = (HolderWrapper) target;
        StateHolder glSurfaceViewHolder = holderWrapper.glHolder;
        // When a surface view exists, the function is queued on its GL render thread and this
        // method returns before it runs. Without one, the function runs synchronously on the
        // caller's thread, so callers cannot rely on either the thread or completion on return.
        if (glSurfaceViewHolder != null) {
            GLSurfaceView gLSurfaceView = glSurfaceViewHolder.surfaceView;
            if (gLSurfaceView != null) {
                gLSurfaceView.queueEvent(new TaskRunnable(7, function0));
                return;
            }
        }
        function0.invoke();
    }

    @Override
    public void onCancel() {
        ((androidx.fragment.app.x) target).a();
    }

    @Override
    public void onComplete(Task task) {
        RefHolder holder = (RefHolder) target;
        // Calling getClass makes a null task fail here with a NullPointerException. A failed task
        // stores null, so readers of holder.value must handle a missing ReviewInfo.
        task.getClass();
        holder.value = task.isSuccessful() ? (ReviewInfo) task.getResult() : null;
    }

    @Override
    public void onItemsUpdated() {
        PagerIndicatorView.a((PagerIndicatorView) target);
    }

    @Override
    public void onProgress(long j, long j2, long j3) {
        // Forwards the three progress values unchanged and in the same order.
        ProgressiveDownloader.a((ProgressiveDownloader) target, j, j2, j3);
    }
}
