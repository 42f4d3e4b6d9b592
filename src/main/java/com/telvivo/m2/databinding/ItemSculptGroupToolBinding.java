package com.telvivo.m2.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the views of one sculpt group item, including a separate background ConstraintLayout.
 */
public final class ItemSculptGroupToolBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sculptGroupHasContentIcon;

  @NonNull
  public final ConstraintLayout sculptGroupToolBackground;

  @NonNull
  public final TextView sculptGroupToolName;

  /**
   * Root precedes background. Both are ConstraintLayouts, so swapping them still compiles.
   */
  public ItemSculptGroupToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sculptGroupHasContentIcon,
      @NonNull ConstraintLayout sculptGroupToolBackground, @NonNull TextView sculptGroupToolName) {
    this.rootView = rootView;
    this.sculptGroupHasContentIcon = sculptGroupHasContentIcon;
    this.sculptGroupToolBackground = sculptGroupToolBackground;
    this.sculptGroupToolName = sculptGroupToolName;
  }

}
