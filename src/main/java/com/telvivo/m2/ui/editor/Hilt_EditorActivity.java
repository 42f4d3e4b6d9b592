/*
 * Base for the editor screen that creates a ComponentManager on first use and routes component
 * lookup, the view-model factory and the create and destroy events through it.
 */
package com.telvivo.m2.ui.editor;

import android.os.Bundle;

import com.telvivo.m2.ui.common.FullScreenActivitySplash;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_EditorActivity extends FullScreenActivitySplash implements ComponentHolder {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_EditorActivity() {
        // The listener is added while constructing so it is ready before onCreate; the cast only
        // succeeds when the concrete instance is an EditorActivity.
        addOnContextAvailableListener( new ContextAvailableCallback((EditorActivity)this, 1));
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
        // The first null check avoids locking after initialisation; the second, inside the lock,
        // makes sure only the thread that wins the race assigns the volatile field.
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
