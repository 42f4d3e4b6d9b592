/*
 * Base for analytics events: subclasses supply an event name and JSON parameters, and every
 * instance starts with an empty userProperties object.
 */
package com.telvivo.m2.analytics.amplitude;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent {
    public final JSONObject userProperties;

    public BaseEvent() {
        userProperties = new JSONObject();
    }

    public abstract String getName();

    public abstract JSONObject toJson() throws JSONException;
}
