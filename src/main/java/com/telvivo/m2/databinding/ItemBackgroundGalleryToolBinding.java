package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one gallery background item: card, icon, name, and reward and premium badges.
 * Same shape as the custom item binding.
 */
public final class ItemBackgroundGalleryToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundGalleryRewardToolIcon;

  @NonNull
  public final MaterialCardView backgroundGalleryToolCardView;

  @NonNull
  public final ImageView backgroundGalleryToolIcon;

  @NonNull
  public final TextView backgroundGalleryToolName;

  @NonNull
  public final ImageView backgroundGalleryToolPremiumIcon;

  /**
   * The three ImageViews must be passed as reward icon, tool icon, premium icon. Swapping them
   * compiles and binds the wrong view.
   */
  public ItemBackgroundGalleryToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundGalleryRewardToolIcon,
      @NonNull MaterialCardView backgroundGalleryToolCardView,
      @NonNull ImageView backgroundGalleryToolIcon, @NonNull TextView backgroundGalleryToolName,
      @NonNull ImageView backgroundGalleryToolPremiumIcon) {
    this.rootView = rootView;
    this.backgroundGalleryRewardToolIcon = backgroundGalleryRewardToolIcon;
    this.backgroundGalleryToolCardView = backgroundGalleryToolCardView;
    this.backgroundGalleryToolIcon = backgroundGalleryToolIcon;
    this.backgroundGalleryToolName = backgroundGalleryToolName;
    this.backgroundGalleryToolPremiumIcon = backgroundGalleryToolPremiumIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
