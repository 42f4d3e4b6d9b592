/*
 * Reacts to SharedPreferences changes by launching a coroutine that hands the changed key, the
 * owning SharedPreferencesStore and the preferences to a CoroutineStepLambda.
 */
package com.appodeal.ads.regulator.shared;

import android.content.SharedPreferences;

import unnamed.CoroutineDispatcher2;
import unnamed.CoroutineLauncher;
import unnamed.CoroutineStepLambda;
import unnamed.DispatcherHolder;
import unnamed.DispatcherProvider;
import unnamed.ScopeFactory;

public final class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferencesStore owner;

    public SharedPreferenceListener(SharedPreferencesStore owner) {
        this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null check on the preferences only; the key is passed on as given, and Android may
        // report it as null when preferences are cleared.
        sharedPreferences.getClass();
        CoroutineDispatcher2 dispatcher = DispatcherHolder.dispatcher;
        // The change is handled in a new coroutine on a scope built from
        // DispatcherProvider.context, so this callback returns as soon as the coroutine is
        // launched.
        CoroutineLauncher.launch(
                ScopeFactory.create(DispatcherProvider.context), null, null,
                new CoroutineStepLambda(key, this.owner, sharedPreferences, null, 9),
                3);
    }
}
