/*
 * Base activity that builds one ComponentManager per instance on first use and hands out its
 * component. The constructor registers a context-available callback. onCreate passes the create
 * event to the manager after the superclass has run, and onDestroy does the same with the destroy
 * event. The default ViewModel factory is the superclass factory wrapped by HiltViewModelFactory.
 */
package com.telvivo.m2.ui.whats_new;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import unnamed.HiltViewModelFactory;
import unnamed.ComponentHolder;
import unnamed.ComponentManager;
import unnamed.ContextAvailableCallback;
import unnamed.ViewModelProviderFactory;

public abstract class Hilt_WhatsNewActivity extends ComponentActivity implements ComponentHolder {
  public volatile ComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_WhatsNewActivity() {
    addOnContextAvailableListener(new ContextAvailableCallback((WhatsNewActivity) this, 11));
  }

  @Override
  public final Object getComponent() {
    return getComponentManager().getComponent();
  }

  @Override
  public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactory.createHiltFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check under componentManagerLock stops two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    getComponentManager().handleCreate();
  };

  @Override
  public final void onDestroy() {
    super.onDestroy();
    getComponentManager().handleDestroy();
  };
}
