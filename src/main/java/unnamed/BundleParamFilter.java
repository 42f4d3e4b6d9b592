/*
 * Strips configured parameters from an Android Bundle before an event is sent, and records the
 * removed keys in the same Bundle. loadRules rebuilds two shared static rule sets from settings:
 * one set of keys removed from every event, and a map from event name to keys removed only for
 * that event. filterBundle applies whatever rules were last loaded, and does nothing unless
 * enabled is true. Errors go to ErrorLogger.handleThrowable, and an object listed in
 * ErrorLogger.disabledObjects is skipped entirely.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BundleParamFilter {

    /**
     * Must be true before filterBundle removes anything; loadRules does not change it.
     */
    public static boolean enabled;

    public static final BundleParamFilter INSTANCE = new BundleParamFilter();

    /**
     * Keys removed from every event's parameters; replaced wholesale by loadRules.
     */
    public static HashSet sensitiveKeys = new HashSet();
    /**
     * Maps an event name to the set of keys removed only for that event.
     */
    public static HashMap keyRules = new HashMap();

    public static final void filterBundle(Bundle parameters, String eventName) {
        if (ErrorLogger.disabledObjects.contains(BundleParamFilter.class)) {
            return;
        }
        try {
            // Skips the work when no rule could match: the global set is empty and the event has
            // no entry of its own.
            if (enabled && parameters != null && (!sensitiveKeys.isEmpty() || keyRules.containsKey(eventName))) {
                JSONArray jSONArray = new JSONArray();
                try {
                    HashSet hashSet = (HashSet) keyRules.get(eventName);
                    // Loops over a copy of the key set so that parameters.remove inside the loop
                    // does not change the collection being iterated.
                    for (String key : new ArrayList<String>(parameters.keySet())) {
                        BundleParamFilter filter = BundleParamFilter.INSTANCE;
                        // If the shared instance has been disabled, every key is kept.
                        if (ErrorLogger.disabledObjects.contains(filter)) {
                            continue;
                        }
                        boolean shouldFilter;
                        try {
                            // Example: sensitiveKeys {email}, keyRules {purchase -> {phone}},
                            // event purchase with keys email, phone, price removes email and phone
                            // and leaves price.
                            shouldFilter = sensitiveKeys.contains(key) || (hashSet != null && !hashSet.isEmpty() && hashSet.contains(key));
                        } catch (Throwable th) {
                            ErrorLogger.handleThrowable(filter, th);
                            continue;
                        }
                        if (shouldFilter) {
                            parameters.remove(key);
                            jSONArray.put(key);
                        }
                    }
                } catch (Exception unused) {
                }
                // The marker key is added only when something was removed; for the example above
                // its value is the string ["email","phone"].
                if (jSONArray.length() > 0) {
                    parameters.putString("_filteredKey", jSONArray.toString());
                }
            }
        } catch (Throwable th2) {
            ErrorLogger.handleThrowable(BundleParamFilter.class, th2);
        }
    }

    /**
     * Discards the previous rules and rebuilds them from the settings entries that have both a key
     * and a value; if no settings are returned, the old rules stay.
     */
    public final void loadRules() {
        if (!ErrorLogger.disabledObjects.contains(this)) {
            try {
                com.facebook.internal.k0 settings = com.facebook.internal.o0.k(com.facebook.x.b(), false);
                if (settings != null) {
                    try {
                        // Both collections are reset before parsing, so old rules never mix with
                        // new ones; if parsing fails partway, the entries read so far stay in
                        // effect.
                        sensitiveKeys = new HashSet();
                        keyRules = new HashMap();
                        JSONArray jSONArray = settings.r;
                        // An absent or empty array leaves both rule sets empty, which turns
                        // filterBundle into a no-op.
                        if (jSONArray != null && jSONArray.length() != 0) {
                            int length = jSONArray.length();
                            for (int i2 = 0; i2 < length; i2++) {
                                JSONObject jsonObject = jSONArray.getJSONObject(i2);
                                boolean hasKey = jsonObject.has("key");
                                boolean hasValue = jsonObject.has("value");
                                if (hasKey && hasValue) {
                                    String string = jsonObject.getString("key");
                                    JSONArray jSONArray2 = jsonObject.getJSONArray("value");
                                    if (jSONArray2 != null) {
                                        HashSet keys = com.facebook.internal.g1.f(jSONArray2);
                                        if (keys != null) {
                                            // The reserved name becomes the global set; a repeated
                                            // name, reserved or not, keeps the entry read last.
                                            if (string.equals("_MTSDK_Default_")) {
                                                sensitiveKeys = keys;
                                            } else {
                                                keyRules.put(string, keys);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
            } catch (Throwable th) {
                ErrorLogger.handleThrowable(this, th);
            }
        }
    }
}
