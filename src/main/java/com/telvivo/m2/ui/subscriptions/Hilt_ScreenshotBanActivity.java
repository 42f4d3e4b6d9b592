/*
 * Base for the screenshot-ban screen that creates its ComponentManager on demand and routes
 * component lookup, view-model factory creation and both lifecycle ends through it, always after
 * the superclass step.
 */
package com.telvivo.m2.ui.subscriptions;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_ScreenshotBanActivity extends FullScreenActivitySplash implements ComponentHolder  {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ScreenshotBanActivity() {
        // Set up during construction so the listener precedes every lifecycle callback; the
        // instance has to be a ScreenshotBanActivity for the cast to succeed.
        addOnContextAvailableListener( new ContextAvailableCallback((ScreenshotBanActivity)this, 3));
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
        // The unlocked null test is the fast path once the manager exists; re-checking inside the
        // lock stops two threads that both read null from each creating one.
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
