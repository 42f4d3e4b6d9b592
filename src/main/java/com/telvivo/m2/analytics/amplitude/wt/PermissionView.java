/*
 * Analytics event named "permissions" whose parameters hold one key, "access", set to the
 * permission string given to the constructor; userProperties is not part of toJson.
 */
package com.telvivo.m2.analytics.amplitude.wt;

import com.telvivo.m2.analytics.amplitude.BaseEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionView extends BaseEvent {
    public final String access;
    public final String permission;

    public PermissionView(String permission) {
        this.permission = permission;
        this.access = this.permission;
    }

    @Override
    public String getName() {
        return "permissions";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("access", access);
        return params;
    }
}
