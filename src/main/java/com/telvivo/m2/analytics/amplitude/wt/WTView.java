/*
 * Analytics event named "wt_view" that carries the given screen id under the "screen" key; screen
 * and screenId always hold the same value.
 */
package com.telvivo.m2.analytics.amplitude.wt;

import com.telvivo.m2.analytics.amplitude.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class WTView extends BaseEvent {
    public final int screen;
    public final int screenId;

    public WTView(int screenId) {
        this.screenId = screenId;
        this.screen = this.screenId;
    }

    @Override
    public String getName() {
        return "wt_view";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("screen", screen);
        return params;
    }
}
