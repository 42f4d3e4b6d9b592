/*
 * Keeps two process-wide sets of event names, loaded from a settings JSON string, and uses them to
 * switch activity view tracking on or off. fetchSettings reads the settings and hands the JSON
 * string to parseEvents, which fills productionEvents and predictionEvents. If either set is then
 * non-empty and a directory exists, fetchSettings initialises HorizontalAlignmentKey and
 * re-evaluates the current activity through trackActivity. trackActivity starts tracking only when
 * the enabled flag, the readiness flag and a non-empty set all agree, and stops it otherwise.
 * Every entry point returns at once if ErrorLogger lists its class or instance as disabled.
 */
package unnamed;

import android.app.Activity;

import java.io.File;
import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductionEventsManager {

    /**
     * Starts false in the static initialiser; while it reads false, trackActivity stops tracking.
     */
    public static final AtomicBoolean enabled;

    public static final ProductionEventsManager INSTANCE = new ProductionEventsManager();

    /**
     * Both sets are static, insertion-ordered and shared by all callers, so a repeated name is
     * stored once; parseEvents only adds to them and never clears them.
     */
    public static final LinkedHashSet<String> predictionEvents = new LinkedHashSet<>();

    public static final LinkedHashSet<String> productionEvents = new LinkedHashSet<>();

    static {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        enabled = atomicBoolean;
    }

    /**
     * Synchronized on the class; it hands a SimpleTask to the object returned by c() and reports
     * any throwable to ErrorLogger instead of rethrowing.
     */
    public static final synchronized void initialize() {
        if (ErrorLogger.disabledObjects.contains(ProductionEventsManager.class)) {
            return;
        }
        try {
            com.facebook.x.c().execute(new SimpleTask(25));
        } catch (Throwable th) {
            ErrorLogger.handleThrowable(ProductionEventsManager.class, th);
        }
    }

    // Starts tracking when the flag is ready and event lists are loaded; otherwise stops tracking.
    public static final void trackActivity(Activity activity) {
        Set set = ErrorLogger.disabledObjects;
        if (!set.contains(ProductionEventsManager.class)) {
            // Plain exceptions from this block are dropped silently, while other throwables are
            // reported to ErrorLogger.
            try {
                // A false enabled flag falls through to stopTracking below rather than leaving
                // tracking as it was.
                if (enabled.get()) {
                    boolean contains = set.contains(HorizontalAlignmentKey.class);
                    boolean ready = false;
                    if (!contains) {
                        // The readiness flag is read inside its own guard, so a failure there is
                        // logged against HorizontalAlignmentKey and treated as not ready.
                        try {
                            ready = HorizontalAlignmentKey.isReady;
                        } catch (Throwable th) {
                            ErrorLogger.handleThrowable(HorizontalAlignmentKey.class, th);
                        }
                    }
                    // Tracking needs readiness plus at least one loaded name; for example, ready
                    // with both sets empty still ends in stopTracking.
                    if (ready && (!productionEvents.isEmpty() || !predictionEvents.isEmpty())) {
                        HashMap observers = ViewObserverRegistry.observers;
                        ViewObserverTracker.startTracking(activity);
                        return;
                    }
                }
                // Reached when the flag is off, readiness is missing, or no names are loaded.
                HashMap observers = ViewObserverRegistry.observers;
                ViewObserverTracker.stopTracking(activity);
            } catch (Exception unused) {
            } catch (Throwable th) {
                ErrorLogger.handleThrowable(ProductionEventsManager.class, th);
            }
        }
    }

    public final void fetchSettings() {
        if (ErrorLogger.disabledObjects.contains(this)) {
            return;
        }
        try {
            com.facebook.internal.k0 settings = com.facebook.internal.o0.k(com.facebook.x.b(), false);
            // A null settings object, or a null JSON string below, ends the call with the sets
            // untouched.
            if (settings == null) {
                return;
            }
            String string = settings.l;
            if (string != null) {
                parseEvents(string);
                // If both sets are still empty after parsing, there is nothing to track, so no
                // directory lookup or tracking setup happens.
                if (productionEvents.isEmpty()) {
                    if (predictionEvents.isEmpty()) {
                        return;
                    }
                }
                // Without a directory, HorizontalAlignmentKey is not initialised and tracking is
                // not re-evaluated.
                File directory = FileDirectories.getDirectory();
                if (directory == null) {
                    return;
                }
                HorizontalAlignmentKey.initialize(directory);
                Reference reference = ActivityHolder.currentActivity;
                // Only an activity still held by the reference is re-evaluated; a cleared or
                // absent reference skips trackActivity.
                Activity activity = reference != null ? (Activity) reference.get() : null;
                if (activity == null) {
                } else {
                    trackActivity(activity);
                }
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            ErrorLogger.handleThrowable(this, th);
        }
    }

    /**
     * Adds every string of the production_events and eligible_for_prediction_events arrays to the
     * matching set, and either key may be missing. For example, production_events of a, b, a adds
     * a and b to productionEvents and leaves predictionEvents as it was.
     */
    public final void parseEvents(String str) {
        if (ErrorLogger.disabledObjects.contains(this)) {
            return;
        }
        try {
            // Malformed JSON throws, and the Exception catch swallows it; names added before a
            // failure stay in the sets.
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("production_events")) {
                JSONArray jSONArray = jSONObject.getJSONArray("production_events");
                int length = jSONArray.length();
                // The length check keeps the loop, which reads before testing, from reading index
                // 0 of an empty array.
                if (length > 0) {
                    int i = 0;
                    while (true) {
                        int i2 = i + 1;
                        Set<String> set = productionEvents;
                        String b = jSONArray.getString(i);
                        set.add(b);
                        if (i2 >= length) {
                            break;
                        }
                        i = i2;
                    }
                }
            }
            if (jSONObject.has("eligible_for_prediction_events")) {
                JSONArray jSONArray2 = jSONObject.getJSONArray("eligible_for_prediction_events");
                int length2 = jSONArray2.length();
                if (length2 > 0) {
                    int i3 = 0;
                    while (true) {
                        int i4 = i3 + 1;
                        Set<String> set2 = predictionEvents;
                        String b2 = jSONArray2.getString(i3);
                        set2.add(b2);
                        if (i4 >= length2) {
                            return;
                        } else {
                            i3 = i4;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        } catch (Throwable th) {
            ErrorLogger.handleThrowable(this, th);
        }
    }
}
