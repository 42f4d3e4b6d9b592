/*
 * Hosts an ad that stacks a content container, an info badge, a watermark and an overlay, and
 * drives an AdController through load, show, hide and destroy. Window attach and detach and
 * visibility changes all lead into show() and hide(), which update the shared state and start or
 * stop the ViewabilityTracker. When viewability is enabled, the show itself happens in
 * onViewOnScreen, once the tracker reports the view as viewable or visible. Listener notifications
 * are posted to the main thread, and finish and fail-to-show are guarded by compareAndSet so each
 * fires at most once. attachToActivity places the view full-screen in an activity. destroy tears
 * down measurement, controller phases, placeholder, tracker and the activity reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import io.bidmachine.rendering.internal.AdActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineScope;

/**
 * A FrameLayout whose children are drawn in the order they are added, so the overlay added last
 * sits above the watermark, the badge and the content.
 */
public final class AdView2 extends FrameLayout {
    /**
     * Tagged "AdView"; its string also names the state machine and is returned by toString().
     */
    public final Logger6 logger;
    /**
     * Holds a weak reference and a value that destroy() clears, so nothing stays reachable through
     * it afterwards.
     */
    public final Logger6 callbackHolder;
    public final AdStateMachine adState;
    public final FrameLayout contentContainer;
    public final WatermarkView watermarkView;
    public final ViewabilityTracker viewabilityTracker;
    public final AdController controller;
    public final OverlayView overlayView;
    public final AdjustAiAutoToolBinding measurement;
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; show() does nothing unless
     * this is true and the view is VISIBLE.
     */
    public boolean attachedToWindow;
    /**
     * When false, show() performs the show at once and never starts viewability tracking.
     */
    public boolean viewabilityEnabled;
    public ItemProvider adViewListener;
    /**
     * Weak, so this view does not keep the activity alive; it is null before attachToActivity and
     * after releaseActivity.
     */
    public WeakReference activityReference;

    public AdView2(Context context, AdViewRequest adViewRequest) {
        super(context);
        Logger6 logger = new Logger6("AdView");
        this.logger = logger;
        Logger6 logger6 = new Logger6(13);
        this.callbackHolder = logger6;
        FrameLayout frameLayout = new FrameLayout(context);
        this.contentContainer = frameLayout;
        WatermarkView watermarkView = new WatermarkView(context);
        this.watermarkView = watermarkView;
        InfoBadgeView badgeView = new InfoBadgeView(context);
        // Starts GONE and becomes visible only when the request carries a badge config.
        badgeView.setVisibility(8);
        ViewabilityTracker tracker = new ViewabilityTracker(adViewRequest.viewabilityParams, adViewRequest.viewabilityOptions, new ContextWrapper3(this));
        this.viewabilityTracker = tracker;
        // The view added first lies lowest; the content container comes next, and the badge and
        // watermark cover it.
        addView(new ConfigAwareView(this, context));
        addView(frameLayout, LayoutParamsFactory.matchParent());
        addView(badgeView, LayoutParamsFactory.matchParent());
        addView(watermarkView, LayoutParamsFactory.matchParent());
        // The same provider is shared by the state machine, the state holder and the asset loader.
        ViewProvider collection = ViewProvider.DEFAULT;
        this.adState = new AdStateMachine(logger.toString(), collection);
        AdStateMachine internalState = this.adState;
        AdEventBus callback = internalState.eventBus();
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this);
        ViewStateHolder stateHolder = new ViewStateHolder();
        stateHolder.holder = callback;
        stateHolder.store = collection;
        stateHolder.cache = new ConcurrentHashMap();
        // The adapter keeps this view so the controller can report shown, loaded and failed events
        // back to it.
        this.controller = new AdController(context, adViewRequest, multiTypeAdapter, stateHolder);
        OverlayView overlayView = new OverlayView(context);
        this.overlayView = overlayView;
        addView(overlayView, LayoutParamsFactory.matchParent());
        // Initialized only after it is added, so it already has its parent when it sets up.
        overlayView.initialize();
        Context applicationContext = context.getApplicationContext();
        MeasurementConfig measurementConfig = adViewRequest.measurementConfig;
        AdjustAiAutoToolBinding adjustAiAutoToolBinding = null;
        // Measurement exists only when the request has a config, and every later use checks for
        // null.
        if (measurementConfig != null) {
            adjustAiAutoToolBinding = new AdjustAiAutoToolBinding(applicationContext, new AssetLoader(SourceType.AD_VIEW, callback, collection), measurementConfig);
        }
        this.measurement = adjustAiAutoToolBinding;
        LruCache3 badgeConfig = adViewRequest.badgeConfig;
        if (badgeConfig == null) {
            badgeView.setVisibility(8);
        } else {
            DurationCompanion companion = DurationValue.COMPANION;
            // The current wall-clock time converted to seconds, passed as text to the badge's
            // payload supplier.
            String timestamp = String.valueOf(DurationValue.toLong(DurationUtils.toDuration(System.currentTimeMillis(), TimeUnit2.MILLISECONDS), TimeUnit2.SECONDS));
            badgeView.setVisibility(0);
            badgeView.setLocation((BadgeLocation) badgeConfig.location);
            badgeView.setBaseColor(badgeConfig.baseColor);
            String payload = (String) badgeConfig.payload;
            badgeView.setPayloadProvider(new PayloadSupplier(0, payload, timestamp));
        }
        this.attachedToWindow = false;
        // -16777216 is 0xFF000000, which is opaque black.
        setBackgroundColor(-16777216);
    }

    /**
     * finishRequested is recorded on every call, but only the call that flips finished from false
     * to true sets the state and posts the finish notice; later calls return quietly.
     */
    public static final void notifyAdFinished(AdView2 adView2) {
        AdState state = adView2.adState;
        ((AtomicBoolean) state.finishRequested).set(true);
        boolean finishedNow = ((AtomicBoolean) state.finished).compareAndSet(false, true);
        if (finishedNow) {
            state.setState(11);
        }
        if (!finishedNow) {
            return;
        }
        LogHelper.log(adView2.logger, "notifyAdFinished", false);
        MainThreadPoster2.post(new AdViewNotifier(adView2, 3));
    }

    /**
     * Events that arrive after destroy() are dropped. Otherwise the event is logged with its
     * error, if one is given, and posted to the main thread.
     */
    public final void notifyViewabilityEvent(NativeEventType nativeEventType, BaseAdError error) {
        AdStateMachine state = this.adState;
        if (((AtomicBoolean) state.destroyed).get()) {
            return;
        }
        if (error != null) {
            LogHelper.log(this.logger, "notifyViewabilityEvent - %s, error - %s", true, nativeEventType, error);
        } else {
            LogHelper.log(this.logger, "notifyViewabilityEvent - %s", false, nativeEventType);
        }
        MainThreadPoster2.post(new ViewabilityEventNotifier(this, nativeEventType, error, 5));
    }

    /**
     * show() calls this with true when the tracker reports the view viewable and with false when
     * it reports it visible. It records a measurement show event and performs the show. Then, if a
     * phase is current, the viewable path marks phaseShown once, swaps the phase views with
     * transitions and sends the shown notice. The visible path only marks the state shown.
     */
    public final void onViewOnScreen(boolean isViewability) {
        LogHelper.log(this.logger, "onViewOnScreen (isViewability - %s)", false, Boolean.valueOf(isViewability));
        AdjustAiAutoToolBinding adjustAiAutoToolBinding = this.measurement;
        if (adjustAiAutoToolBinding != null) {
            AdjustAiAutoToolBinding.trackEvent(adjustAiAutoToolBinding, this.logger, this, null, null, new ShowEventParams(), 12);
        }
        this.controller.performShow();
        AdController controller = this.controller;
        LogHelper.log(controller.logger, "onShown (isViewability - %s)", false, Boolean.valueOf(isViewability));
        if (controller.currentPhase != null) {
            AdState state = controller.state;
            if (isViewability) {
                // compareAndSet means only the first viewable report runs the transitions and the
                // shown notice.
                boolean firstShow = ((AtomicBoolean) state.phaseShown).compareAndSet(false, true);
                if (firstShow) {
                    state.setState(5);
                }
                if (firstShow) {
                    PhaseController currentPhase = controller.currentPhase;
                    if (currentPhase != null) {
                        PhaseController previousPhase = controller.previousPhase;
                        if (previousPhase != null) {
                            PhaseTransitionCallback disappearCallback = new PhaseTransitionCallback(controller, previousPhase, 1);
                            // The previous phase is hidden before its disappear transition starts,
                            // while the current phase gets an appear transition.
                            previousPhase.hide(true);
                            controller.mediator.applyTransition(previousPhase.getView(), TransitionType.Disappear, disappearCallback);
                        }
                        PhaseTransitionCallback appearCallback = new PhaseTransitionCallback(controller, currentPhase, 0);
                        controller.mediator.applyTransition(currentPhase.getView(), TransitionType.Appear, appearCallback);
                    }
                    MultiTypeAdapter multiTypeAdapter = controller.callback;
                    // The adapter holds the view weakly; if it has been collected, the shown
                    // notice is skipped.
                    AdView2 adView2 = (AdView2) ((WeakReference) multiTypeAdapter.target).get();
                    // markShown() guards the notice, so a show already marked by the visible path
                    // does not send it again.
                    if (adView2 != null && adView2.adState.markShown()) {
                        LogHelper.log(adView2.logger, "notifyAdShown", false);
                        MainThreadPoster2.post(new AdViewNotifier(adView2, 2));
                    }
                }
            }
            if (!isViewability) {
                state.markShown();
            }
        }
        // The appeared notice is posted only when updateVisibility reports true.
        if (this.adState.updateVisibility(true)) {
            LogHelper.log(this.logger, "notifyAdAppeared", false);
            MainThreadPoster2.post(new AdViewNotifier(this, 5));
        }
    }

    /**
     * Only the first failure sets the state and notifies; later failures are ignored without being
     * logged.
     */
    public final void notifyAdFailToShow(AdError2 adError2) {
        AdState state = this.adState;
        boolean failedNow = ((AtomicBoolean) state.failedToShow).compareAndSet(false, true);
        if (failedNow) {
            state.setState(7);
        }
        if (!failedNow) {
            return;
        }
        Object[] objArr = {adError2};
        LogHelper.log(this.logger, "notifyAdFailToShow - %s", true, objArr);
        MainThreadPoster2.post(new AdErrorNotifier(this, adError2, 0));
    }

    /**
     * Clears the fullscreen flags on the attached activity and drops the reference. Any Throwable
     * from clearing the flags is swallowed, so the reference is still released.
     */
    public final void releaseActivity() {
        Activity activity = getAttachedActivity();
        if (activity != null) {
            try {
                BufferFactory2.clearFullscreenFlags(activity);
            } catch (Throwable ignored) {
            }
        }
        WeakReference weakReference = this.activityReference;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.activityReference = null;
    }

    /**
     * The listener is cleared early so teardown does not call back into it. Controller cleanup
     * runs next: mediator work is launched on the provider's dispatcher, the current phase and
     * then each queued phase is destroyed and the list is cleared. The placeholder is unhooked and
     * destroyed. After that the tracker is released, the state machine is destroyed (which makes
     * notifyViewabilityEvent a no-op), and the activity is released last.
     */
    public final void destroy() {
        LogHelper.log(this.logger, "destroy", false);
        AdjustAiAutoToolBinding adjustAiAutoToolBinding = this.measurement;
        if (adjustAiAutoToolBinding != null) {
            adjustAiAutoToolBinding.finish();
        }
        this.adViewListener = null;
        Logger6 holder = this.callbackHolder;
        Reference reference = (WeakReference) holder.reference;
        if (reference != null) {
            reference.clear();
        }
        holder.reference = null;
        holder.value = null;
        AdController controller = this.controller;
        LogHelper.log(controller.logger, "destroy", false);
        ViewStateHolder viewStateHolder = controller.mediator;
        CoroutineHelper.launch((CoroutineScope) viewStateHolder.holder, ((ViewProvider) viewStateHolder.store).dispatcher(), null, new com.appodeal.consent.cache.c(viewStateHolder, null, 4), 2);
        controller.destroyPhase(controller.currentPhase);
        Iterator it = controller.phases.iterator();
        while (it.hasNext()) {
            controller.destroyPhase((PhaseController) it.next());
        }
        controller.phases.clear();
        Placeholder placeholder = controller.placeholder;
        if (placeholder != null) {
            // The listener is detached before the placeholder view is destroyed, so that teardown
            // reports nothing back.
            placeholder.listener = null;
            placeholder.view.destroy();
            MainThreadPoster.runOnMainThread(new PlaceholderTask(placeholder, 2));
        }
        controller.placeholder = null;
        SdkComponents components = SdkHolder.components;
        // Unregistering from the lifecycle tracker happens only when SDK components exist.
        if (components != null) {
            LifecycleTracker.of(components.application).unregister(controller.logger);
        }
        controller.state.destroy();
        this.viewabilityTracker.release();
        MainThreadPoster2.post(new AdViewCleanup(this, 1));
        this.adState.destroy();
        releaseActivity();
    }

    /**
     * Does nothing unless the view state allows loading. An empty phase queue fails with "Ad phase
     * queue is empty". A controller that is already loaded only repeats the loaded notice.
     * Otherwise one AdsManager, with its own logger and state machine, is built for each AdPhase,
     * and the cache type decides what starts.
     */
    public final void load() {
        if (this.adState.canLoad()) {
            AdjustAiAutoToolBinding adjustAiAutoToolBinding = this.measurement;
            if (adjustAiAutoToolBinding != null) {
                AdjustAiAutoToolBinding.trackEvent(adjustAiAutoToolBinding, this.logger, this, null, null, null, 60);
            }
            Object[] objArr = new Object[1];
            AdController controller = this.controller;
            MultiTypeAdapter multiTypeAdapter = controller.callback;
            AdState state = controller.state;
            AdViewRequest adViewRequest = controller.request;
            Logger6 logger6 = controller.logger;
            objArr[0] = adViewRequest.cacheType;
            LogHelper.log(logger6, "load (cacheType - %s)", false, objArr);
            Collection collection = adViewRequest.phases;
            if (collection.isEmpty()) {
                multiTypeAdapter.notifyAdFailed(controller, new AdError2("Ad phase queue is empty", 2, false));
                return;
            }
            // Reloading a loaded controller does not rebuild its phases.
            if (state.isLoaded()) {
                multiTypeAdapter.notifyAdLoaded(controller);
                return;
            }
            if (state.canLoad()) {
                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    AdPhase adPhase = (AdPhase) it.next();
                    Logger6 phaseLogger = new Logger6("AdPhaseController");
                    AdStateMachine phaseState = new AdStateMachine(phaseLogger.toString(), ViewProvider.DEFAULT);
                    Context context = controller.context;
                    ViewStateHolder mediator = controller.mediator;
                    Logger6 controllerLogger = controller.logger;
                    AdsManager adsManager = new AdsManager(context, adPhase, controllerLogger, phaseLogger, phaseState, new CallbackAdapter(controller, 7), mediator);
                    controller.phases.add(adsManager);
                }
                // FULL starts every phase. PARTIAL posts the initial phase to the main thread and
                // also starts every phase. NONE posts only the initial phase. Any other value
                // builds the phases but starts nothing.
                switch (adViewRequest.cacheType) {
                    case FULL:
                        controller.startPhases();
                        return;
                    case PARTIAL: {
                        AdPhase initialPhase = adViewRequest.initialPhase;
                        MainThreadPoster.runOnMainThread(new PhaseTask(8, controller, initialPhase));
                        controller.startPhases();
                        return;
                    }
                    case NONE: {
                        AdPhase initialPhase = adViewRequest.initialPhase;
                        MainThreadPoster.runOnMainThread(new PhaseTask(8, controller, initialPhase));
                        return;
                    }
                    default:
                        break;
                }
            }
        }
    }

    public final ItemProvider getAdViewListener() {
        return this.adViewListener;
    }

    /**
     * Returns null if the view was never attached, was released, or the activity has been
     * garbage-collected.
     */
    public final Activity getAttachedActivity() {
        WeakReference weakReference = this.activityReference;
        if (weakReference != null) {
            return (Activity) weakReference.get();
        }
        return null;
    }

    /**
     * May be null; attachToActivity falls back to a default orientation in that case.
     */
    public final ScreenOrientation getRequiredOrientation() {
        return this.controller.request.requiredOrientation;
    }

    public final void hide() {
        // Tracking stops only when the view is detached or not VISIBLE, so a hide() while it is
        // still attached and visible leaves the tracker running.
        if (!this.attachedToWindow || getVisibility() != 0) {
            ViewabilityTracker tracker = this.viewabilityTracker;
            ConfigFetcher configFetcher = tracker.session;
            if (configFetcher != null) {
                configFetcher.stopTracking();
            }
            tracker.monitor.stop();
            tracker.visible.set(false);
        }
        AdController controller = this.controller;
        LogHelper.log(controller.logger, "performHide", false);
        PhaseController currentPhase = controller.currentPhase;
        if (currentPhase != null) {
            currentPhase.hide(false);
        }
        Placeholder placeholder = controller.placeholder;
        // compareAndSet makes a second hide a no-op for the placeholder. It is removed from its
        // parent only if the controller's view is still reachable.
        if (placeholder != null && controller.placeholderVisible.compareAndSet(true, false)) {
            placeholder.view.setHidden(true);
            MultiTypeAdapter multiTypeAdapter = controller.callback;
            AdView2 adView2 = (AdView2) ((WeakReference) multiTypeAdapter.target).get();
            if (adView2 != null) {
                LogHelper.log(adView2.logger, "hidePlaceholder (%s)", false, placeholder);
                ViewUtils.removePlaceholder(placeholder);
            }
        }
        // The disappeared notice is posted only when updateVisibility reports true.
        if (this.adState.updateVisibility(false)) {
            LogHelper.log(this.logger, "notifyAdDisappeared", false);
            MainThreadPoster2.post(new AdViewNotifier(this, 4));
        }
    }

    /**
     * Runs only while the view is attached and VISIBLE, and marks the state attached first. With
     * viewability on and the ad loaded, it replays the tracker's current state, so a view that is
     * both viewable and visible calls onViewOnScreen twice. Tracking then starts for this view.
     */
    public final void show() {
        if (this.attachedToWindow && getVisibility() == 0) {
            AdState state = this.adState;
            ((AtomicBoolean) state.attached).set(true);
            state.setState(4);
            if (!this.viewabilityEnabled) {
                this.controller.performShow();
                return;
            }
            if (((AtomicBoolean) state.loaded).get()) {
                ViewabilityTracker tracker = this.viewabilityTracker;
                boolean viewable = tracker.viewable.get();
                Logger6 logger6 = this.logger;
                if (viewable) {
                    Object[] objArr = new Object[0];
                    LogHelper.log(logger6, "onViewabilityShown", false, objArr);
                    onViewOnScreen(true);
                }
                if (tracker.visible.get()) {
                    onViewOnScreen(false);
                }
            }
            this.viewabilityTracker.track(this);
        }
    }

    public final void attachToActivity(AdActivity adActivity) {
        // Releasing first clears the fullscreen flags on any earlier activity before the new
        // reference replaces it.
        releaseActivity();
        this.activityReference = new WeakReference(adActivity);
        ScreenOrientation requiredOrientation = getRequiredOrientation();
        // 4 is ActivityInfo.SCREEN_ORIENTATION_SENSOR, used when the request gives no orientation.
        adActivity.setRequestedOrientation(requiredOrientation != null ? requiredOrientation.id : 4);
        BufferFactory2.applyFullscreenFlags(adActivity);
        // setContentView fails with IllegalStateException if the view still has a parent, so it is
        // detached first.
        ViewUtils.removeFromParent(this);
        // From API 35 apps are drawn edge to edge, so padding is reset and the listener pads for
        // system bars and the display cutout. It goes on the decor view, or on this view when the
        // activity has no window.
        if (Build.VERSION.SDK_INT >= 35) {
            Window window = adActivity.getWindow();
            View decorView = window != null ? window.getDecorView() : null;
            if (decorView == null) {
                decorView = this;
            }
            setPadding(0, 0, 0, 0);
            decorView.setOnApplyWindowInsetsListener(new InsetsPaddingListener(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()));
        }
        adActivity.setContentView(this, LayoutParamsFactory.matchParent());
        // Immersive mode is applied after the content is set.
        BufferFactory2.applyImmersiveMode(adActivity);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogHelper.log(this.logger, "onAttachedToWindow", false, new Object[0]);
        // The flag must be true before show(), or show() would return without doing anything.
        this.attachedToWindow = true;
        show();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogHelper.log(this.logger, "onDetachedFromWindow", false, new Object[0]);
        // The flag is cleared before hide(), so tracking stops until the view is attached again.
        this.attachedToWindow = false;
        hide();
    }

    /**
     * Android also calls this when an ancestor's visibility changes, not just this view's. VISIBLE
     * (0) leads to show(), and INVISIBLE or GONE leads to hide().
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        String str;
        super.onVisibilityChanged(changedView, visibility);
        MainThreadExecutor executor = MainThreadPoster.executor;
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility != 8) {
                    str = "unknown";
                } else {
                    str = "GONE";
                }
            } else {
                str = "INVISIBLE";
            }
        } else {
            str = "VISIBLE";
        }
        LogHelper.log(this.logger, "onVisibilityChanged - %s", false, str);
        if (visibility == 0) {
            show();
        } else {
            hide();
        }
    }

    /**
     * destroy() resets this to null.
     */
    public final void setAdViewListener(ItemProvider itemProvider) {
        this.adViewListener = itemProvider;
    }

    public final void setWatermark(Drawable drawable) {
        this.watermarkView.setWatermark(drawable);
    }

    @Override
    public final String toString() {
        // Matches the name given to the state machine, so log lines and the state can be matched.
        return this.logger.toString();
    }
}
