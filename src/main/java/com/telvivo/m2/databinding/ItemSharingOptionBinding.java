package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one sharing option item: a background image, an option image and its label.
 * All are fixed at construction.
 */
public final class ItemSharingOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSharingBackground;

  @NonNull
  public final ImageView imageSharingOption;

  @NonNull
  public final TextView textSharingOption;

  /**
   * No validation happens here, so callers must pass non-null views.
   */
  public ItemSharingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSharingBackground, @NonNull ImageView imageSharingOption,
      @NonNull TextView textSharingOption) {
    this.rootView = rootView;
    this.imageSharingBackground = imageSharingBackground;
    this.imageSharingOption = imageSharingOption;
    this.textSharingOption = textSharingOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
