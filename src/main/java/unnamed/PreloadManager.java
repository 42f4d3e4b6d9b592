/*
 * Warms up app resources in the background on a coroutine scope that uses the main dispatcher. The
 * constructor builds the scope and immediately launches one coroutine. start launches a
 * DeferredAssetTask and stores its job, and release cancels that job. preloadClasses and
 * preloadDrawables load classes by name and drawables by resource id, swallowing each item's
 * failure so one bad entry does not stop the rest.
 */
package unnamed;

import android.content.Context;

import kotlin.Result;

public final class PreloadManager implements Releasable {
    public final BillingApi config;
    public final ConfigProvider nativeCache;
    public final RemoteConfigStore sdkInfo;
    public final Context appContext;
    public final DispatcherProvider dispatchers;
    public final LifecycleWatcher lifecycleOwner;
    public final FeatureFlags events;
    public final AppCoroutineScope scope;
    public BuildJob job;
    public boolean started;

    public PreloadManager(BillingApi config, LifecycleWatcher lifecycleOwner, FeatureFlags events,
                          ConfigProvider nativeCache, RemoteConfigStore sdkInfo,
                          DispatcherProvider dispatchers, Context appContext) {
        this.config = config;
        this.lifecycleOwner = lifecycleOwner;
        this.events = events;
        this.nativeCache = nativeCache;
        this.sdkInfo = sdkInfo;
        this.dispatchers = dispatchers;
        this.appContext = appContext;
        this.scope = CoroutineRunner.createScope(kotlin.coroutines.f.d(LogTags.mainContext(), dispatchers.getMain()));
        CoroutineLauncher.launch(scope, null, null, new ToolsCoroutineLambda(this, null, 8), 3);
    }

    public static final void preloadClasses(PreloadManager manager, String... classNames) {
        for (String className : classNames) {
            // Class.forName runs the class's static initialization ahead of first use; a missing
            // class or any thrown error is ignored.
            try {
                Result.Companion companion = ResultBox.Companion;
                Class.forName(className);
            } catch (Throwable throwable) {
                Result.Companion companion2 = ResultBox.Companion;
            }
        }
    }

    public static final void preloadDrawables(PreloadManager manager, int... resourceIds) {
        for (int resourceId : resourceIds) {
            try {
                Result.Companion companion = ResultBox.Companion;
                manager.appContext.getDrawable(resourceId);
            } catch (Throwable throwable) {
                Result.Companion companion2 = ResultBox.Companion;
            }
        }
    }

    public final void start(Context context, SessionEvent sessionEvent) {
        // started is never cleared, even by release, so start launches at most once per instance;
        // it also does nothing while the enabled flow holds true.
        if ((Boolean) config.getEnabledFlow().getValue() || started) {
            return;
        }
        started = true;

        JobHandle oldJob = job;
        if (oldJob != null) {
            oldJob.cancel(null);
        }

        DeferredAssetTask preloadTask = new DeferredAssetTask(context, this, sessionEvent, null);
        job = DispatcherProvider2.launch$default(scope, null, preloadTask, 3);
    }

    @Override
    public final void release() {
        JobHandle oldJob = job;
        if (oldJob != null) {
            oldJob.cancel(null);
        }
        job = null;
    }
}
