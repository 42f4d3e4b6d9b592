/*
 * Base for a third special-offer screen on ComponentActivity that creates a ComponentManager
 * lazily and lets it follow the activity's creation and destruction, each step coming after the
 * superclass.
 */
package com.telvivo.m2.ui.subscriptions;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_SpecialOffer5Activity extends ComponentActivity implements ComponentHolder {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SpecialOffer5Activity() {
        // Attached during construction, ahead of any lifecycle callback; construction fails with
        // ClassCastException if the object is not a SpecialOffer5Activity.
        addOnContextAvailableListener( new ContextAvailableCallback((SpecialOffer5Activity)this, 6));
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
        // The null check outside the lock spares later calls from synchronising; repeating it
        // inside means a thread that waited on the lock reuses the manager already assigned.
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
        // Calling super first means handleCreate sees an activity whose superclass creation has
        // completed.
        super.onCreate(savedInstanceState);
        componentManager().handleCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().handleDestroy();
    }
}
