/*
 * Turns a set of tracked event types into autocapture settings, published through a read-only
 * state flow. The constructor picks interaction trackers from the set and wraps the settings in a
 * mutable flow. It logs the settings when a logger is given, and registers a listener for the
 * analytics module when a config DSL is given.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class AutocaptureConfig {

    public final Logger2 scope;

    public final MutableStateFlow2 settingsLazy;

    public final JobBoundStateFlow settingsFlow;

    public final ColorSource logger;

    public AutocaptureConfig(
            Set<TrackedEventType> trackedEventTypes,
            InteractionsOptions elementOptions,
            ConfigDsl configDsl,
            Logger2 errorLogger,
            ColorSource logger
    ) {
        this.scope = errorLogger;
        this.logger = logger;
        // Element interactions add one tracker and frustration interactions add two, so a set with
        // both flags gives three trackers in that order.
        List builder = CollectionsKt.createListBuilder();
        if(trackedEventTypes.contains(TrackedEventType.ELEMENT_INTERACTIONS)) {
            builder.add(ElementInteractionsCapture.INSTANCE);
        }

        if(trackedEventTypes.contains(TrackedEventType.FRUSTRATION_INTERACTIONS)) {
            builder.add(FrustrationInteractionsCapture.INSTANCE);
            builder.add(FrustrationGesturesCapture.INSTANCE);
        }
        List trackers = CollectionsKt.build(builder);

        // The other four flags become plain booleans; e.g. a set holding only SESSIONS gives true,
        // false, false, false and an empty tracker list.
        settingsLazy = InteropUtils.wrapNullable(new AutocaptureSettings(trackedEventTypes.contains(TrackedEventType.SESSIONS), trackedEventTypes.contains(TrackedEventType.APP_LIFECYCLES), trackedEventTypes.contains(TrackedEventType.SCREEN_VIEWS), trackedEventTypes.contains(TrackedEventType.DEEP_LINKS), trackers));
        settingsFlow = FlowUtils.asReadOnly(settingsLazy);
        AutocaptureSettings st = (AutocaptureSettings) settingsLazy.getValue();
        if(logger != null) {
            logger.put("autocapture.enabled", st.toString());
        }

        if(configDsl != null) {
            AutocaptureListener backfilled = new AutocaptureListener(this, 0);
            configDsl.register(SdkModule.ANALYTICS_SDK, backfilled);
        }
    }
}
