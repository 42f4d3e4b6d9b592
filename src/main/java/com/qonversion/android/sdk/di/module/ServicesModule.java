/*
 * Builds the QUserInfoService from a SharedPreferencesCache and TokenStorage; the method carries
 * @ApplicationScope, which ties the service to that scope.
 */
package com.qonversion.android.sdk.di.module;

import com.qonversion.android.sdk.di.scope.ApplicationScope;
import com.qonversion.android.sdk.services.QUserInfoService;
import com.qonversion.android.sdk.storage.SharedPreferencesCache;
import com.qonversion.android.sdk.storage.TokenStorage;

public final class ServicesModule {
    @ApplicationScope
    public final QUserInfoService provideUserInfoService(SharedPreferencesCache cache, TokenStorage tokenStorage) {
        return new QUserInfoService(cache, tokenStorage);
    }
}
