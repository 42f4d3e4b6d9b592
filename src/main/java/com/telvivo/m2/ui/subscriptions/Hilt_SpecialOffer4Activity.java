/*
 * Base for a second special-offer screen on ComponentActivity that builds its ComponentManager on
 * first request and forwards component lookup, view-model factory and lifecycle events to it.
 */
package com.telvivo.m2.ui.subscriptions;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_SpecialOffer4Activity extends ComponentActivity implements ComponentHolder {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SpecialOffer4Activity() {
        // Registering in the constructor means the listener is already attached when creation
        // starts; only a SpecialOffer4Activity instance passes the cast.
        addOnContextAvailableListener( new ContextAvailableCallback((SpecialOffer4Activity)this, 5));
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
        // Double-checked locking on a private lock object: once set, the volatile field is
        // returned without synchronising, and racing first callers share a single manager.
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
        // The superclass tears down first, and handleDestroy runs afterwards; being final,
        // subclasses cannot skip this call.
        super.onDestroy();
        componentManager().handleDestroy();
    }
}
