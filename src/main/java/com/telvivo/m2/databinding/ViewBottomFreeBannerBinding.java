package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root layout, and getRoot always returns that same instance.
 */
public final class ViewBottomFreeBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ViewBottomFreeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView topFreeBanner) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
