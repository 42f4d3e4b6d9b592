package com.telvivo.m2.ui.whats_new;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import unnamed.ActivityComponentHolder;
import unnamed.BitmapUtils;
import unnamed.ComponentSource;
import unnamed.ContextListener;
import unnamed.ViewModelProviderFactory;

/**
 * Base activity that owns the dependency-injection component holder and forwards create/destroy to
 * it. The holder is created lazily on first use.
 */
public abstract class Hilt_WhatsNewActivity extends ComponentActivity implements ComponentSource {
  public volatile ActivityComponentHolder componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_WhatsNewActivity() {
    addOnContextAvailableListener(new ContextListener((WhatsNewActivity) this, 11));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProviderFactory getDefaultViewModelProviderFactory() {
    return BitmapUtils.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking. The volatile field makes a fully built holder visible to other
   * threads, and the lock ensures only one holder is ever created.
   */
  public final ActivityComponentHolder getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs after super.onCreate, so the holder sees an already-created activity.
    getComponentManager().onCreate();
  };

  @Override
  public final void onDestroy() {
    super.onDestroy();
    getComponentManager().onDestroy();
  };
}
