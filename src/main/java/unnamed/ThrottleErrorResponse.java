/*
 * Parses a too-many-requests error body into a message and sets naming throttled or over-quota
 * users, devices and events. Each set starts as one shared empty set and is replaced only when its
 * key is present in the JSON. For four of the keys, the names are the keys of a nested object, and
 * the values under those keys are ignored. throttled_events is read as an array instead and turned
 * into a set.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThrottleErrorResponse extends PlayerWrapper {
    public Set exceededDailyQuotaDevices;
    public Set exceededDailyQuotaUsers;
    public final String message;
    public Set throttledDevices;
    public Set throttledEvents;
    public Set throttledUsers;

    public ThrottleErrorResponse(JSONObject jSONObject) throws JSONException {
        // The status is fixed to TOO_MANY_REQUESTS for every instance, with 0 as the second base
        // argument.
        super(ResponseStatus.TOO_MANY_REQUESTS, 0);
        // Until replaced, all five sets share this single empty instance.
        Set emptySet = SetsKt.emptySet();
        this.exceededDailyQuotaUsers = emptySet;
        this.exceededDailyQuotaDevices = emptySet;
        this.throttledDevices = emptySet;
        this.throttledUsers = emptySet;
        this.message = TouchParams.parseMessage(jSONObject);
        this.throttledEvents = emptySet;
        if (jSONObject.has("exceeded_daily_quota_users")) {
            // getJSONObject throws JSONException if the key exists but holds something other than
            // an object, such as null or an array.
            Set keySet = jSONObject.getJSONObject("exceeded_daily_quota_users").keySet();
            // getClass() acts as a null check here: it throws NullPointerException if keySet
            // returned null.
            keySet.getClass();
            this.exceededDailyQuotaUsers = keySet;
        }
        if (jSONObject.has("exceeded_daily_quota_devices")) {
            Set keySet2 = jSONObject.getJSONObject("exceeded_daily_quota_devices").keySet();
            keySet2.getClass();
            this.exceededDailyQuotaDevices = keySet2;
        }
        if (jSONObject.has("throttled_events")) {
            JSONArray jSONArray = jSONObject.getJSONArray("throttled_events");
            jSONArray.getClass();
            // Duplicate entries collapse; for example, ["a","a","b"] becomes the set {a, b}.
            this.throttledEvents = ArraysKt.toSet(TouchParams.toArray(jSONArray));
        }
        if (jSONObject.has("throttled_users")) {
            Set keySet3 = jSONObject.getJSONObject("throttled_users").keySet();
            keySet3.getClass();
            this.throttledUsers = keySet3;
        }
        if (jSONObject.has("throttled_devices")) {
            Set keySet4 = jSONObject.getJSONObject("throttled_devices").keySet();
            keySet4.getClass();
            this.throttledDevices = keySet4;
        }
    }
}
