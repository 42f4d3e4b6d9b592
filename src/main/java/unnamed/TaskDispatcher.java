/*
 * Packages a deferred action as a Runnable: the type given at construction selects a case in
 * run(), and target and argument are cast to whatever that case expects, so a mismatched pair
 * fails with ClassCastException only when run() executes. Most cases only forward the pair to a
 * static helper or a listener; the rest hold a lock around work, run a staged SDK start-up,
 * requeue failed event batches, or pass an audio route from the calling thread to a Handler. The
 * second constructor always yields type 12 and does not store its int argument.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.LongSparseArray;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.ironsource.A9;
import com.ironsource.Aa;
import com.ironsource.B2;
import com.ironsource.Eg;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.qonversion.android.sdk.internal.AdvertisingProvider;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import io.bidmachine.AdRequest;
import io.bidmachine.Debugger;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.protobuf.RequestExtension;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

public final class TaskDispatcher implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    public TaskDispatcher(FutureHolder futureHolder, int i, ListenableFuture listenableFuture) {
        this.type = 12;
        this.target = futureHolder;
        this.argument = listenableFuture;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                SyncedTask syncedTask = (SyncedTask) this.target;
                QueuedRunnable queuedRunnable = (QueuedRunnable) this.argument;
                // The listener is notified before the lock is taken, so onDispatch does not run
                // under registry.lock; prepare and the queued runnable then run together while the
                // lock is held.
                syncedTask.listener.onDispatch();
                TaskRegistry registry = syncedTask.registry;
                synchronized (registry.lock) {
                    registry.prepare();
                    queuedRunnable.run();
                    return;
                }
            }
            case 1:
                ModelHolder modelHolder = (ModelHolder) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                AudioListenerHolder listenerHolder = (AudioListenerHolder) modelHolder.listener;
                // The routed device is delivered only while a listener is set, yet it goes to the
                // callback, not to the listener; type 27 posts this case onto a Handler.
                if (listenerHolder != null) {
                    ((AudioCallback) modelHolder.callback).onRouted(audioDeviceInfo);
                    return;
                }
                return;
            case 2: {
                io.bidmachine.x bidMachine = (io.bidmachine.x) this.target;
                Context appContext = (Context) this.argument;
                // Any Throwable from the steps below is logged and swallowed, so a failure skips
                // every later step without reaching the caller.
                try {
                    Debugger.setup(appContext);
                    PreferencesHolder preferencesHolder = bidMachine.f;
                    PreferenceStore preferenceStore = new PreferenceStore(
                            Objects.requireNonNull(PreferenceManager.getDefaultSharedPreferences(appContext)));
                    preferencesHolder.store = preferenceStore;
                    PreferenceWatcher preferenceWatcher = bidMachine.k;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                    defaultSharedPreferences.registerOnSharedPreferenceChangeListener(
                            (SharedPreferenceListener) preferenceWatcher.changeListener);
                    String[] watchedKeys = PreferenceKeys.watchedKeys;
                    // The first seven watched keys are refreshed right after the change listener
                    // is registered, loading values set before registration; watchedKeys must hold
                    // at least seven entries.
                    for (int i = 0; i < 7; i++) {
                        preferenceWatcher.refresh(defaultSharedPreferences, watchedKeys[i]);
                    }
                    OneTimeInitializer initializer = bidMachine.n;
                    // compareAndSet lets only the first run that finds started false submit the
                    // background init task, however often this case runs.
                    if (((AtomicBoolean) initializer.started).compareAndSet(false, true)) {
                        TaskExecutor executor = SdkUtils.backgroundExecutor();
                        InitTask initTask = new InitTask(initializer, appContext, 1);
                        ((BackgroundExecutor) executor).execute(initTask);
                    }
                    bidMachine.B.c();
                    // z is filled only while it is 0: a stored first-launch time is reused, and
                    // only when none is stored is the current time saved and used, so later
                    // launches keep the first value.
                    if (bidMachine.z == 0L) {
                        SharedPreferences preferences = SdkPreferences.get(appContext);
                        long firstLaunchMs = SdkUtils.getLong(preferences, "first_app_launch_ms", 0L);
                        if (firstLaunchMs == 0L) {
                            firstLaunchMs = System.currentTimeMillis();
                            SdkUtils.putLong(preferences, "first_app_launch_ms", firstLaunchMs);
                        }
                        bidMachine.z = firstLaunchMs;
                    }
                    bidMachine.r.initialize(appContext);
                    // Core networks are registered before their asynchronous initialization
                    // begins.
                    NetworkRegistry.registerCoreNetworks();
                    NetworkRegistry.initializeNetworksAsync(appContext, null);
                    bidMachine.h();
                    bidMachine.B.b();
                    SdkCoroutineScope scope = SdkScopes.scope;
                    SdkLog.debug("BidMachine", "Init Kt");
                    CoroutineLauncher.launch(SdkScopes.scope, null, null, new SuspendTask(2, 4, null), 3);
                } catch (Throwable e) {
                    SdkLog.error(e);
                }
                return;
            }
            case 3:
                // Types 3 to 7, 11, 14, 15, 18 to 20, 23, 28 and the default case only forward to
                // a static method, each passing target first and argument second.
                A9.c((IronSourceError) this.target, (A9) this.argument);
                return;
            case 4:
                A9.b((InterstitialAd) this.target, (A9) this.argument);
                return;
            case 5:
                Aa.l((LevelPlayAdError) this.target, (Aa) this.argument);
                return;
            case 6:
                Aa.n((Aa) this.target, (LevelPlayBannerAdViewListener) this.argument);
                return;
            case 7:
                AdRequest.b((io.bidmachine.x) this.target, (RequestExtension.Builder) this.argument);
                return;
            case 8: {
                AdEventEmitter emitter = (AdEventEmitter) this.target;
                AdPayload payload = (AdPayload) this.argument;
                AdEventListener listener = emitter.listener;
                // Cases 8 to 10 drop the event without effect when no listener is attached at run
                // time.
                if (listener != null) {
                    listener.onPayload(emitter, payload);
                }
                return;
            }
            case 9: {
                AdEventEmitter emitter = (AdEventEmitter) this.target;
                AdStatus status = (AdStatus) this.argument;
                AdEventListener listener = emitter.listener;
                if (listener != null) {
                    listener.onStatus(emitter, status);
                }
                return;
            }
            case 10: {
                AdEventEmitter emitter = (AdEventEmitter) this.target;
                AdMetrics metrics = (AdMetrics) this.argument;
                AdEventListener listener = emitter.listener;
                if (listener != null) {
                    listener.onMetrics(emitter, metrics);
                }
                return;
            }
            case 11:
                AdvertisingProvider.a((Context) this.target, (AdvertisingProvider.Callback) this.argument);
                return;
            case 12:
                ((FutureHolder) this.target).setFuture((ListenableFuture) this.argument);
                return;
            case 13:
                ((FutureHolder) this.target).setResult((ResultHolder) this.argument);
                return;
            case 14:
                NotificationSchedule.apply((ScheduleSource) this.target, (LongSparseArray) this.argument);
                return;
            case 15:
                TaskHolder.handle((TaskHolder) this.target, (TaskCallback) this.argument);
                return;
            case 16:
                ReleasableLock releasableLock = (ReleasableLock) this.target;
                Runnable runnable = (Runnable) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    // Release sits in finally, so the lock is freed even when the runnable throws.
                    releasableLock.release();
                }
            case 17:
                Integer statusCode = (Integer) this.target;
                List events = (List) this.argument;
                // Success codes leave the shared list unchanged. Retry codes put the batch back at
                // the list's front, ahead of newer events, while fewer than five retries are
                // pending; the next retry code clears every queued event and resets the count.
                // Example: counts 0 to 4 requeue, the sixth retry-coded call clears. Other codes
                // leave the list unchanged.
                if (!CollectionsKt.contains(TransformedEventsHolder.successStatusCodes, statusCode)) {
                    if (CollectionsKt.contains(TransformedEventsHolder.retryStatusCodes, statusCode)) {
                        int pendingCount = TransformedEventsHolder.pendingEventCount;
                        if (pendingCount < 5) {
                            TransformedEventsHolder.getTransformedEvents().addAll(0, events);
                            TransformedEventsHolder.pendingEventCount++;
                            return;
                        }
                        TransformedEventsHolder.getTransformedEvents().clear();
                        TransformedEventsHolder.pendingEventCount = 0;
                        return;
                    }
                    return;
                }
                return;
            case 18:
                AppLovinAdServiceImpl.e((AppLovinAdLoadListener) this.target, (com.applovin.impl.sdk.ad.b) this.argument);
                return;
            case 19:
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) this.target, (Long) this.argument);
                return;
            case 20:
                AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) this.target, (com.applovin.impl.p2) this.argument);
                return;
            case 21:
                Context context = (Context) this.target;
                AudioSession audioSession = (AudioSession) this.argument;
                // The audio service is stored in a shared static field, replacing any earlier
                // value, before the session starts; type 22 does the same for its own cache and
                // session.
                AudioManagers.audioManager = (AudioManager) context.getSystemService("audio");
                audioSession.start();
                return;
            case 22:
                Context context2 = (Context) this.target;
                AudioOutputSession audioOutputSession = (AudioOutputSession) this.argument;
                AudioServiceCache.audioManager = (AudioManager) context2.getSystemService("audio");
                audioOutputSession.start();
                return;
            case 23:
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                return;
            case 24: {
                io.bidmachine.media3.exoplayer.d player = (io.bidmachine.media3.exoplayer.d) ((MultiWrapper) this.target).secondary;
                int sdkInt = MediaUtils.sdkInt;
                // Types 24 and 25 report the released decoder name to the listener under b.u, each
                // for a different player class.
                player.b.u.onAudioDecoderReleased((String) this.argument);
                return;
            }
            case 25: {
                androidx.media3.exoplayer.d player = (androidx.media3.exoplayer.d) ((MultiWrapper) this.target).secondary;
                String deviceDescription = PlayerUtils.deviceDescription;
                player.b.u.onAudioDecoderReleased((String) this.argument);
                return;
            }
            case 26: {
                androidx.media3.exoplayer.d player = (androidx.media3.exoplayer.d) ((MultiWrapper) this.target).secondary;
                String deviceDescription = PlayerUtils.deviceDescription;
                // Passes the keyed map to swapDataAndInvalidate together with the player's H
                // field.
                InvalidationHelper.swapDataAndInvalidate(player.b.H, (KeyedMap) this.argument);
                return;
            }
            case 27:
                ModelHolder modelHolder2 = (ModelHolder) this.target;
                // The routed device is read on the calling thread, and only a non-null device is
                // posted to the holder's Handler as a type-1 task.
                AudioDeviceInfo audioDeviceInfo2 = ((AudioRouting) this.argument).getRoutedDevice();
                if (audioDeviceInfo2 != null) {
                    ((Handler) modelHolder2.handler).post(new TaskDispatcher(1, modelHolder2, audioDeviceInfo2));
                    return;
                }
                return;
            case 28:
                B2.M((B2) this.target, (Eg) this.argument);
                return;
            default:
                // Any type not matched above, including values outside 0 to 28, ends here.
                B2.R((B2) this.target, (Map) this.argument);
                return;
        }
    }
}
