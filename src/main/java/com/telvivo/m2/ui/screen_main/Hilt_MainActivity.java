/*
 * Base for the main screen, built on the image-selection activity, that lazily creates a
 * ComponentManager and feeds it the create and destroy events after the superclass handles each
 * one.
 */
package com.telvivo.m2.ui.screen_main;

import android.os.Bundle;

import com.telvivo.m2.ui.common.BaseSelectImageActivity;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_MainActivity extends BaseSelectImageActivity implements ComponentHolder  {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_MainActivity() {
        // Adding the listener in the constructor puts it in place before creation; a subclass that
        // is not a MainActivity fails the cast and cannot be constructed.
        addOnContextAvailableListener(new ContextAvailableCallback((MainActivity)this, 2));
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
        // Volatile plus a second check under the lock: later callers return without synchronising,
        // and concurrent first callers still end up sharing one manager.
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
