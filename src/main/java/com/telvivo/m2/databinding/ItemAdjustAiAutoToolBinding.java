/*
 * Binds the views of the item_adjust_ai_auto_tool layout to typed final fields: a tool icon, a
 * name TextView, ImageViews under the reward, new and premium icon ids, and two under the LeftDiv
 * and RightDiv ids. inflate builds the tree and calls bind. bind finds all seven children or
 * throws naming the first absent id, and getRoot returns the root ConstraintLayout.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only in the constructor.
 */
public final class ItemAdjustAiAutoToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adjustAIRewardToolIcon;

  @NonNull
  public final ImageView adjustAIToolIcon;

  /**
   * An ImageView under id adjustAIToolLeftDiv; it and adjustAIToolRightDiv are both required, so a
   * layout missing either one fails to bind.
   */
  @NonNull
  public final ImageView adjustAIToolLeftDiv;

  @NonNull
  public final TextView adjustAIToolName;

  @NonNull
  public final ImageView adjustAIToolNewIcon;

  @NonNull
  public final ImageView adjustAIToolPremiumIcon;

  @NonNull
  public final ImageView adjustAIToolRightDiv;

  /**
   * Views arrive positionally, in bind's lookup order.
   */
  public ItemAdjustAiAutoToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adjustAIRewardToolIcon, @NonNull ImageView adjustAIToolIcon,
      @NonNull ImageView adjustAIToolLeftDiv, @NonNull TextView adjustAIToolName,
      @NonNull ImageView adjustAIToolNewIcon, @NonNull ImageView adjustAIToolPremiumIcon,
      @NonNull ImageView adjustAIToolRightDiv) {
    this.rootView = rootView;
    this.adjustAIRewardToolIcon = adjustAIRewardToolIcon;
    this.adjustAIToolIcon = adjustAIToolIcon;
    this.adjustAIToolLeftDiv = adjustAIToolLeftDiv;
    this.adjustAIToolName = adjustAIToolName;
    this.adjustAIToolNewIcon = adjustAIToolNewIcon;
    this.adjustAIToolPremiumIcon = adjustAIToolPremiumIcon;
    this.adjustAIToolRightDiv = adjustAIToolRightDiv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach false so the result is this item's root, then adds it when attachToParent
   * is true; parent must be non-null in that case.
   */
  @NonNull
  public static ItemAdjustAiAutoToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_adjust_ai_auto_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemAdjustAiAutoToolBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup to the error path.
    int id;
    missingId: {
      // Checked first, so if it and any later view are missing, the reward icon's id is the one
      // reported.
      id = R.id.adjustAIRewardToolIcon;
      ImageView adjustAIRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.adjustAIToolIcon;
      ImageView adjustAIToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIToolIcon == null) {
        break missingId;
      }

      id = R.id.adjustAIToolLeftDiv;
      ImageView adjustAIToolLeftDiv = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIToolLeftDiv == null) {
        break missingId;
      }

      id = R.id.adjustAIToolName;
      TextView adjustAIToolName = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIToolName == null) {
        break missingId;
      }

      id = R.id.adjustAIToolNewIcon;
      ImageView adjustAIToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIToolNewIcon == null) {
        break missingId;
      }

      id = R.id.adjustAIToolPremiumIcon;
      ImageView adjustAIToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIToolPremiumIcon == null) {
        break missingId;
      }

      id = R.id.adjustAIToolRightDiv;
      ImageView adjustAIToolRightDiv = ViewBindings.findChildViewById(rootView, id);
      if (adjustAIToolRightDiv == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's top element is not a ConstraintLayout.
      return new ItemAdjustAiAutoToolBinding((ConstraintLayout) rootView, adjustAIRewardToolIcon,
          adjustAIToolIcon, adjustAIToolLeftDiv, adjustAIToolName, adjustAIToolNewIcon,
          adjustAIToolPremiumIcon, adjustAIToolRightDiv);
    }
    // For example, a layout lacking adjustAIToolRightDiv, with all earlier views present, yields a
    // name ending in id/adjustAIToolRightDiv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
