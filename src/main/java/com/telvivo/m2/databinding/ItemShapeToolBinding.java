package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Same layout of fields as the other tool item bindings but with no premium icon field. Only the
 * reward and new badges exist here.
 */
public final class ItemShapeToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView shapeRewardToolIcon;

  @NonNull
  public final ImageView shapeToolIcon;

  @NonNull
  public final TextView shapeToolName;

  @NonNull
  public final ImageView shapeToolNewIcon;

  /**
   * Stores its arguments unchecked. A null passes through and fails only where that view is used.
   */
  public ItemShapeToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shapeRewardToolIcon, @NonNull ImageView shapeToolIcon,
      @NonNull TextView shapeToolName, @NonNull ImageView shapeToolNewIcon) {
    this.rootView = rootView;
    this.shapeRewardToolIcon = shapeRewardToolIcon;
    this.shapeToolIcon = shapeToolIcon;
    this.shapeToolName = shapeToolName;
    this.shapeToolNewIcon = shapeToolNewIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
