/*
 * Base for the second welcome-tour screen that lazily creates a ComponentManager and routes
 * component lookup, the view-model factory and both lifecycle ends through it after the
 * superclass.
 */
package com.telvivo.m2.ui.welcome_tour;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_WelcomeTourActivityV2 extends FullScreenActivitySplash implements ComponentHolder {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_WelcomeTourActivityV2() {
        // Registering in the constructor means the listener exists before any lifecycle callback;
        // the object has to be a WelcomeTourActivityV2 for the cast to succeed.
        addOnContextAvailableListener( new ContextAvailableCallback((WelcomeTourActivityV2)this, 10));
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
        // The outer null test skips synchronisation after setup; the inner test under the lock
        // stops two racing threads from each assigning a manager.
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
        // Final, so subclasses cannot drop the handleDestroy step that follows the superclass
        // teardown.
        super.onDestroy();
        componentManager().handleDestroy();
    }
}
