package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the reward badge, icon, name and new badge of one uncrop tool item, with no premium icon
 * field. All are final.
 */
public final class ItemUncropToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView uncropRewardToolIcon;

  @NonNull
  public final ImageView uncropToolIcon;

  @NonNull
  public final TextView uncropToolName;

  @NonNull
  public final ImageView uncropToolNewIcon;

  /**
   * Stores its arguments unchecked, since the annotations are not enforced at runtime.
   */
  public ItemUncropToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView uncropRewardToolIcon, @NonNull ImageView uncropToolIcon,
      @NonNull TextView uncropToolName, @NonNull ImageView uncropToolNewIcon) {
    this.rootView = rootView;
    this.uncropRewardToolIcon = uncropRewardToolIcon;
    this.uncropToolIcon = uncropToolIcon;
    this.uncropToolName = uncropToolName;
    this.uncropToolNewIcon = uncropToolNewIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
