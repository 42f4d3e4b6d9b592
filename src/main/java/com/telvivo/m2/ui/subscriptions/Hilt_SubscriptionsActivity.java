/*
 * Base for the subscriptions screen that builds its ComponentManager on first use and sends
 * component lookup, view-model factory and lifecycle events through it after the superclass step.
 */
package com.telvivo.m2.ui.subscriptions;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_SubscriptionsActivity extends FullScreenActivitySplash implements ComponentHolder  {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SubscriptionsActivity() {
        // The listener is registered while the object is constructed so it is present before
        // onCreate; the cast needs a SubscriptionsActivity at runtime.
        addOnContextAvailableListener( new ContextAvailableCallback((SubscriptionsActivity)this, 8));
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
        // With the volatile field, the outer check gives a lock-free path after setup and the
        // inner check ensures concurrent first callers see the same manager.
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
    public void onDestroy() {
        super.onDestroy();
        componentManager().handleDestroy();
    }
}
