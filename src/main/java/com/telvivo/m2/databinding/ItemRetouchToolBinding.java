package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one retouch tool item so callers reach them without repeated lookups. Every
 * field is final and set once in the constructor.
 */
public final class ItemRetouchToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout retouchDivider;

  @NonNull
  public final ImageView retouchEraserIcon;

  @NonNull
  public final ImageView retouchRewardToolIcon;

  @NonNull
  public final ImageView retouchToolIcon;

  @NonNull
  public final TextView retouchToolName;

  @NonNull
  public final ImageView retouchToolNewIcon;

  @NonNull
  public final ImageView retouchToolPremiumEraserIcon;

  @NonNull
  public final ImageView retouchToolPremiumIcon;

  public ItemRetouchToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout retouchDivider, @NonNull ImageView retouchEraserIcon,
      @NonNull ImageView retouchRewardToolIcon, @NonNull ImageView retouchToolIcon,
      @NonNull TextView retouchToolName, @NonNull ImageView retouchToolNewIcon,
      @NonNull ImageView retouchToolPremiumEraserIcon,
      @NonNull ImageView retouchToolPremiumIcon) {
    this.rootView = rootView;
    this.retouchDivider = retouchDivider;
    this.retouchEraserIcon = retouchEraserIcon;
    this.retouchRewardToolIcon = retouchRewardToolIcon;
    this.retouchToolIcon = retouchToolIcon;
    this.retouchToolName = retouchToolName;
    this.retouchToolNewIcon = retouchToolNewIcon;
    this.retouchToolPremiumEraserIcon = retouchToolPremiumEraserIcon;
    this.retouchToolPremiumIcon = retouchToolPremiumIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
