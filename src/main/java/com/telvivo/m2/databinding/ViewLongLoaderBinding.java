package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is a ComposeView. Read rootView to use it as one without casting the result of
 * getRoot.
 */
public final class ViewLongLoaderBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  public ViewLongLoaderBinding(@NonNull ComposeView rootView, @NonNull ComposeView longerLoader) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
