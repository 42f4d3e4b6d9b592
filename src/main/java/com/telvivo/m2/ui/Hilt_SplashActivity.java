/*
 * Base for the splash screen that lazily builds one ComponentManager and hands it to getComponent,
 * onCreate and onDestroy, each call reaching the manager only after the matching superclass step
 * has finished.
 */
package com.telvivo.m2.ui;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_SplashActivity extends FullScreenActivitySplash implements ComponentHolder {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SplashActivity() {
        // Registered in the constructor so the listener exists before any lifecycle callback; the
        // cast needs the runtime object to be a SplashActivity, or construction fails with
        // ClassCastException.
        addOnContextAvailableListener( new ContextAvailableCallback((SplashActivity)this, 7));
    }

    @Override
    public final Object getComponent() {
        return this.componentManager().getComponent();
    }

    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // repeated null test under the lock keeps two racing threads from each creating a manager.
        if (this.componentManager == null) {
            Object componentManagerLock;
            componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().handleCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().handleDestroy();
    }
}
