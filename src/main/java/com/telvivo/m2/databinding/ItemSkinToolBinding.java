/*
 * Gives typed access to the item_skin_tool layout: a reward icon, a tool icon, a name label and a
 * premium icon under a ConstraintLayout root. inflate builds the views and hands the root to bind.
 * bind walks the four ids in declaration order and either builds a binding or throws naming the
 * first id it could not resolve.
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

public final class ItemSkinToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView skinRewardToolIcon;

  @NonNull
  public final ImageView skinToolIcon;

  @NonNull
  public final TextView skinToolName;

  @NonNull
  public final ImageView skinToolPremiumIcon;

  /**
   * Only stores references; the checks that make each one non-null are done in bind.
   */
  public ItemSkinToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView skinRewardToolIcon, @NonNull ImageView skinToolIcon,
      @NonNull TextView skinToolName, @NonNull ImageView skinToolPremiumIcon) {
    this.rootView = rootView;
    this.skinRewardToolIcon = skinRewardToolIcon;
    this.skinToolIcon = skinToolIcon;
    this.skinToolName = skinToolName;
    this.skinToolPremiumIcon = skinToolPremiumIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The inflated root is added to parent by hand, and only when attachToParent is true. Inflating
   * with false lets parent provide layout parameters first, and attaching requires parent to be
   * non-null.
   */
  @NonNull
  public static ItemSkinToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_skin_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemSkinToolBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the missing view's id.
    int id;
    // Example: skinRewardToolIcon, skinToolIcon and skinToolName are found but skinToolPremiumIcon
    // is not. id ends as R.id.skinToolPremiumIcon and the block is left without constructing a
    // binding.
    missingId: {
      id = R.id.skinRewardToolIcon;
      ImageView skinRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (skinRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.skinToolIcon;
      ImageView skinToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (skinToolIcon == null) {
        break missingId;
      }

      id = R.id.skinToolName;
      TextView skinToolName = ViewBindings.findChildViewById(rootView, id);
      if (skinToolName == null) {
        break missingId;
      }

      id = R.id.skinToolPremiumIcon;
      ImageView skinToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (skinToolPremiumIcon == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast requires a ConstraintLayout root.
      return new ItemSkinToolBinding((ConstraintLayout) rootView, skinRewardToolIcon, skinToolIcon,
          skinToolName, skinToolPremiumIcon);
    }
    // Turns the integer id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
