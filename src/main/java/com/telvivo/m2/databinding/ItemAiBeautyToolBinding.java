package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of one AI beauty item: card, icon, name, and reward and new badges. Fields are
 * final and set once.
 */
public final class ItemAiBeautyToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiBeautyRewardToolIcon;

  @NonNull
  public final MaterialCardView aiBeautyToolCardView;

  @NonNull
  public final ImageView aiBeautyToolIcon;

  @NonNull
  public final TextView aiBeautyToolName;

  @NonNull
  public final ImageView aiBeautyToolNewIcon;

  /**
   * Argument order is fixed. The three ImageViews are interchangeable to the compiler, so a swap
   * binds the wrong view silently.
   */
  public ItemAiBeautyToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiBeautyRewardToolIcon, @NonNull MaterialCardView aiBeautyToolCardView,
      @NonNull ImageView aiBeautyToolIcon, @NonNull TextView aiBeautyToolName,
      @NonNull ImageView aiBeautyToolNewIcon) {
    this.rootView = rootView;
    this.aiBeautyRewardToolIcon = aiBeautyRewardToolIcon;
    this.aiBeautyToolCardView = aiBeautyToolCardView;
    this.aiBeautyToolIcon = aiBeautyToolIcon;
    this.aiBeautyToolName = aiBeautyToolName;
    this.aiBeautyToolNewIcon = aiBeautyToolNewIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
