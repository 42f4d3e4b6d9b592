/*
 * Base for the first welcome-tour screen that creates one ComponentManager on demand and hands it
 * the activity's create and destroy events once the superclass has processed each.
 */
package com.telvivo.m2.ui.welcome_tour;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_WelcomeTourActivityV1 extends FullScreenActivitySplash implements ComponentHolder  {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_WelcomeTourActivityV1() {
        // Added during construction so it is in place before creation; the cast only succeeds for
        // a WelcomeTourActivityV1 instance.
        addOnContextAvailableListener( new ContextAvailableCallback((WelcomeTourActivityV1)this, 9));
    }

    @Override
    public final Object getComponent() {
        return this.componentManager().getComponent();
    }


    @Override
    public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed to createHiltFactory, so the result is built
        // from it and is not an independent replacement.
        return HiltViewModelFactory.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ComponentManager componentManager() {
        // Double-checked locking: the volatile field allows a lock-free read once set, and the
        // check under the lock prevents a second manager when threads race on first access.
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
