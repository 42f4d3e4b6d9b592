/*
 * Receives the result of a Qonversion permissions check. Errors are logged with their description.
 * On success the whole permissions map is logged as a warning and the entry keyed "premium" is
 * looked up.
 */
package com.telvivo.m2.model;

import android.util.Log;

import com.qonversion.android.sdk.QonversionError;
import com.qonversion.android.sdk.QonversionPermissionsCallback;
import com.qonversion.android.sdk.dto.QPermission;

import java.util.Map;

public final class MainScreeViewModel$checkQonversionPermission$1 implements QonversionPermissionsCallback {
    @Override // com.qonversion.android.sdk.QonversionPermissionsCallback
    public void onError(QonversionError error) {
        Log.e("TAG", "QonversionError " + error.getDescription());
    }

    @Override // com.qonversion.android.sdk.QonversionPermissionsCallback
    public void onSuccess(Map<String, QPermission> permissions) {
        Log.w("TAG", "Qonversion Permissions:" + permissions);
        // A missing key gives null, which the following check handles in the same way as an
        // inactive permission.
        QPermission permission = permissions.get("premium");
        if (permission != null && permission.isActive()) {
            permission.getRenewState().ordinal();
        }
    }
}
