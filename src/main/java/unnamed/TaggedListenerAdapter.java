/*
 * One adapter class that serves many unrelated callback interfaces. Each instance stores a kind
 * and a single target, and every interface method casts that target to the type it expects. invoke
 * is the only method that branches on kind, choosing which listener method receives the target.
 * The other methods behave the same for every kind, so calling a method whose expected type the
 * target lacks throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.m2.ui.editor.tools.EyesToolsFragment;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.inmobi.media.F1;

import java.io.IOException;
import java.util.Iterator;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class TaggedListenerAdapter implements Continuation, EventConsumer, ProgressHandler, EventCallback, SuccessContinuation, OnFailureListener, StreamCallback, TrackSelectionFactory, DrmSessionManagerProvider, RequirementsWatcher.Listener, ActionListener, PropertyDelegate, StartPointSeekBar.OnValueChangeListener, EventHandlerHolder, OnSuccessListener, OnCompleteListener {
    // Selects which behaviour the shared callback methods run.
    public final int kind;
    /**
     * The single object every callback acts on; the type it must have depends on which callback is
     * used.
     */
    public final Object target;

    public TaggedListenerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Only the third object and the kind are stored; the other arguments are not kept.
     */
    public TaggedListenerAdapter(Object obj, Object obj2, Object obj3, IOException iOException, boolean z, int i) {
        this.kind = i;
        this.target = obj3;
    }

    /**
     * Here the second object becomes the target.
     */
    public TaggedListenerAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Each case casts the incoming listener and passes the target as the event argument; any
        // kind not listed, including 0, 7 to 15 and anything above 24, falls to the default
        // onMetadata call.
        switch (i) {
            case 1:
                ((PlayerListener) obj).onPlayerError((PlaybackException) obj2);
                return;
            case 2:
                ((PlayerListener) obj).onDecoderInitialized((DecoderCounters) obj2);
                return;
            case 3:
                ((PlayerListener) obj).onMediaLoaded((MediaInfo) obj2);
                return;
            case 4:
                ((ExtendedListener) obj).onMediaChanged((MediaInfo) obj2);
                return;
            case 5:
                ((ExtendedListener) obj).onTrackSampled((TrackSample) obj2);
                return;
            case 6:
                ((ExtendedListener) obj).onDecoderCountersUpdated((DecoderCounters) obj2);
                return;
            case 16: {
                Timing timing = (Timing) obj2;
                Source.Listener listener2 = (Source.Listener) obj;
                int ignored = androidx.media3.exoplayer.e.u0;
                listener2.onMediaMetadataChanged(timing);
                return;
            }
            case 17:
                ((PlayerSession.Listener) obj).onTimeline((TimelineInfo) obj2);
                return;
            case 18:
                ((PlayerSession.Listener) obj).onPositionDiscontinuity((PositionInfo) obj2);
                return;
            case 19: {
                SelectionParams params = (SelectionParams) obj2;
                Source.Listener listener3 = (Source.Listener) obj;
                int ignored = androidx.media3.exoplayer.e.u0;
                listener3.onTrackSelectionParametersChanged(params);
                return;
            }
            case 20:
                ((PlayerSession.Listener) obj).onCues((CueGroup) obj2);
                return;
            case 21:
                ((Source.Listener) obj).onCues((CueList) obj2);
                return;
            case 22: {
                // Kinds 22 and 23 pass a value read from the target rather than the target itself.
                io.bidmachine.media3.exoplayer.d player = (io.bidmachine.media3.exoplayer.d) obj2;
                ((PlayerSession.Listener) obj).onTimeline(player.b.R);
                return;
            }
            case 23: {
                androidx.media3.exoplayer.d dVar = (androidx.media3.exoplayer.d) obj2;
                ((Source.Listener) obj).onMediaMetadataChanged(dVar.b.V);
                return;
            }
            case 24:
                ((PlayerSession.Listener) obj).onMetadataSet((MetadataSet) obj2);
                return;
            default:
                ((Source.Listener) obj).onMetadata((MetadataEntry) obj2);
                return;
        }
    }

    @Override
    public final Object then(Task task) throws Exception {
        // The incoming task is not used; the target Callable is called and its result is returned
        // as the next Task.
        return (Task) ((Callable) this.target).call();
    }

    @Override
    public final void onSuccess(Object obj) {
        F1.a((MultiCaseFunction) this.target, obj);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        AccessibilityHolder holder = (AccessibilityHolder) this.target;
        TextView textView = holder.textView;
        // Only a view whose text field exists and has input type 0, which is TYPE_NULL, is
        // changed: while touch exploration is on it is marked not important for accessibility (2),
        // otherwise important (1).
        if (textView != null && textView.getInputType() == 0) {
            View view = holder.view;
            int mode = z ? 2 : 1;
            WeakHashMap viewMap = ViewUtils.viewMap;
            view.setImportantForAccessibility(mode);
        }
    }

    @Override
    public final Task then(Object obj) {
        AppCheck appCheck = (AppCheck) this.target;
        TokenResponse token = (TokenResponse) obj;
        // The token is handed to the executor first, then stored as the latest token, before the
        // refresh time is computed.
        appCheck.executor.execute(new TokenTask(24, appCheck, token));
        appCheck.lastToken = token;
        RetryBackoff retryBackoff = appCheck.backoff;
        TokenResponse effectiveToken;
        if (token != null) {
            effectiveToken = token;
        } else {
            effectiveToken = TokenResponse.withDefault(token.token);
        }
        // The refresh point is issue time plus half the validity plus 300000, in the clock units
        // of System.currentTimeMillis, which is subtracted from it below. With issuedAt 0 and
        // validity 400000 this gives 500000, which is past expiry at 400000, so the check below
        // pulls it back to 340000, 60000 before expiry.
        retryBackoff.delayMs = effectiveToken.issuedAt + ((long) (effectiveToken.validity * 0.5d)) + 300000;
        long j = retryBackoff.delayMs;
        long j2 = effectiveToken.issuedAt;
        long j3 = effectiveToken.validity;
        if (j > j2 + j3) {
            retryBackoff.delayMs = (j2 + j3) - 60000;
        }
        // Only an armed backoff reschedules its alarm, for the time remaining until the refresh
        // point.
        if (retryBackoff.isArmed()) {
            RetryAlarm retryAlarm = retryBackoff.alarm;
            long j4 = retryBackoff.delayMs;
            retryAlarm.schedule(j4 - System.currentTimeMillis());
        }
        // Listeners hear of the new token before the precondition checks run, and the refresh
        // hooks run only after both checks pass.
        Iterator it = appCheck.listeners.iterator();
        while (it.hasNext()) {
            ((TokenListener) it.next()).onToken(token);
        }
        Preconditions.checkNotNull(token);
        Preconditions.checkNotEmpty(token.token);
        Iterator it2 = appCheck.callbacks.iterator();
        while (it2.hasNext()) {
            ((RefreshHook) it2.next()).run();
        }
        // The returned task is already complete with the token.
        return Tasks.forResult(token);
    }

    @Override
    public final void bindOnce(Dispatcher dispatcher, Function0 function0) {
        EyesToolsViewModel viewModel = (EyesToolsViewModel) this.target;
        int stable = EyesToolsViewModel.STABLE;
        // The action is posted before function0 runs, and function0 is invoked directly on the
        // calling thread; the dispatcher is not used.
        viewModel.featureFlags.post(new EyesToolsAction(viewModel, 2));
        function0.invoke();
    }

    @Override
    public final void onValueChanged(double d) {
        EyesToolsViewModel viewModel = ((EyesToolsFragment) this.target).getViewModel();
        // The slider value is converted by RoundingUtils.toInt first; with no current segment
        // nothing changes.
        int i = RoundingUtils.toInt(d);
        EditorToolSegment segment = (EditorToolSegment) viewModel.groupsFlow.value.getValue();
        if (segment == null) {
            return;
        }
        // The navigator receives the opacity only when isPremium is set; the toolbar controller
        // receives it either way.
        if (viewModel.isPremium) {
            viewModel.navigator.setEyesToolOpacity(i);
        }
        viewModel.toolbarController.applyOpacity(segment, i);
    }

    @Override
    public final Object getValue(Object obj, PropertyInfo property) {
        // The receiver and the property are not consulted; the stored tool type is always
        // returned.
        EditorToolTypes types = (EditorToolTypes) this.target;
        return types;
    }

    @Override
    public final void onComplete(Task task) {
        FaceApplication app = (FaceApplication) this.target;
        // Only a successful task with a non-null token string updates the AppsFlyer uninstall
        // token for the application; failed tasks are dropped without any action.
        if (task.isSuccessful()) {
            String str = (String) task.getResult();
            if (str != null) {
                AppsFlyerLib.getInstance().updateServerUninstallToken(app, str);
            }
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        RetryAlarm retryAlarm = (RetryAlarm) this.target;
        // The alarm is cancelled before the next retry is scheduled and stored in pending.
        retryAlarm.cancel();
        // Backoff is in seconds: the first failure, marked by delaySeconds -1, waits 30, and each
        // later failure doubles the wait up to a cap of 960, giving 30, 60, 120, 240, 480, 960,
        // 960.
        retryAlarm.delaySeconds = retryAlarm.delaySeconds == -1 ? 30L : retryAlarm.delaySeconds * 2 < 960 ? retryAlarm.delaySeconds * 2 : 960L;
        retryAlarm.pending = retryAlarm.scheduler.schedule(new RetryTask(retryAlarm, 13), retryAlarm.delaySeconds, TimeUnit.SECONDS);
    }

    @Override
    public final void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int i) {
        // Forwards the target together with the watcher and its requirements state to
        // DownloadManager.b.
        DownloadManager.b((DownloadManager) this.target, requirementsWatcher, i);
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return DownloadHelper.a((DrmSessionManager) this.target, mediaItem);
    }

    @Override
    public final ChannelMaskCache buildTrackGroups(int i, TrackGroupArray trackGroupArray, int[] iArr) {
        TrackGroupProvider trackGroupProvider = (TrackGroupProvider) this.target;
        ImmutableListBuilder create = BundleCollection.create();
        // Adds one entry per track group, each built from the kind argument i, the array, the
        // group's index, the provider and the matching iArr entry, so iArr must be at least as
        // long as the array.
        for (int i2 = 0; i2 < trackGroupArray.length; i2++) {
            create.add(new TrackGroupEntry(i, trackGroupArray, i2, trackGroupProvider, iArr[i2]));
        }
        return create.build();
    }

    @Override
    public final ChannelMaskCache createTrackSelection(int i, TrackSelectionArray trackSelectionArray, int[] iArr) {
        TrackSelectionProvider trackSelectionProvider = (TrackSelectionProvider) this.target;
        ImmutableListBuilder create = BundleCollection.create();
        // Selections follow the same pattern, one entry per index, so iArr needs at least
        // trackSelectionArray.length entries.
        for (int i2 = 0; i2 < trackSelectionArray.length; i2++) {
            create.add(new TrackSelectionEntry(i, trackSelectionArray, i2, trackSelectionProvider, iArr[i2]));
        }
        return create.build();
    }
}
