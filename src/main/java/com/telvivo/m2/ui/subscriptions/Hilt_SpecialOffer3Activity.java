/*
 * Base for a special-offer screen extending ComponentActivity directly, which lazily creates a
 * ComponentManager and passes it the create and destroy events once the superclass has handled
 * them.
 */
package com.telvivo.m2.ui.subscriptions;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_SpecialOffer3Activity extends ComponentActivity implements ComponentHolder  {
    public volatile ComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SpecialOffer3Activity() {
        // The listener is registered before any lifecycle event can fire; the cast throws
        // ClassCastException unless the object is a SpecialOffer3Activity.
        addOnContextAvailableListener( new ContextAvailableCallback((SpecialOffer3Activity)this, 4));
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
        // The field is volatile so a manager published under the lock is fully visible to threads
        // that take the unlocked fast path; the inner check prevents a second manager.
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
        // super.onCreate goes first, so the superclass has finished its own setup before
        // handleCreate runs.
        super.onCreate(savedInstanceState);
        componentManager().handleCreate();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        componentManager().handleDestroy();
    }
}
