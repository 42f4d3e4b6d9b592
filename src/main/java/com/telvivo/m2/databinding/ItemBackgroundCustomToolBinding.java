/*
 * Gives typed access to the views of the item_background_custom_tool layout: a MaterialCardView, a
 * tool icon, a name TextView, and ImageViews under the reward and premium icon ids. inflate
 * creates the tree, attaches it on request and calls bind. bind looks up the five children in a
 * fixed order and throws naming the first that is missing. Otherwise it constructs the binding,
 * whose getRoot returns the top ConstraintLayout.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

/**
 * References are final and set only by the constructor.
 */
public final class ItemBackgroundCustomToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundCustomRewardToolIcon;

  /**
   * Must be a MaterialCardView or a subclass in the layout; another type under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final MaterialCardView backgroundCustomToolCardView;

  @NonNull
  public final ImageView backgroundCustomToolIcon;

  @NonNull
  public final TextView backgroundCustomToolName;

  @NonNull
  public final ImageView backgroundCustomToolPremiumIcon;

  /**
   * Positional parameters, in the same order as bind's lookups.
   */
  public ItemBackgroundCustomToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundCustomRewardToolIcon,
      @NonNull MaterialCardView backgroundCustomToolCardView,
      @NonNull ImageView backgroundCustomToolIcon, @NonNull TextView backgroundCustomToolName,
      @NonNull ImageView backgroundCustomToolPremiumIcon) {
    this.rootView = rootView;
    this.backgroundCustomRewardToolIcon = backgroundCustomRewardToolIcon;
    this.backgroundCustomToolCardView = backgroundCustomToolCardView;
    this.backgroundCustomToolIcon = backgroundCustomToolIcon;
    this.backgroundCustomToolName = backgroundCustomToolName;
    this.backgroundCustomToolPremiumIcon = backgroundCustomToolPremiumIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the call returns the item's root, with layout params from
   * parent. When attachToParent is true, addView adds the root and parent must not be null.
   */
  @NonNull
  public static ItemBackgroundCustomToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_background_custom_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemBackgroundCustomToolBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup underway; a break leaves it on the missing view's id.
    int id;
    missingId: {
      // Lookups are ordered: with backgroundCustomToolIcon and backgroundCustomToolPremiumIcon
      // both missing, the message names backgroundCustomToolIcon.
      id = R.id.backgroundCustomRewardToolIcon;
      ImageView backgroundCustomRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCustomRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.backgroundCustomToolCardView;
      MaterialCardView backgroundCustomToolCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCustomToolCardView == null) {
        break missingId;
      }

      id = R.id.backgroundCustomToolIcon;
      ImageView backgroundCustomToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCustomToolIcon == null) {
        break missingId;
      }

      id = R.id.backgroundCustomToolName;
      TextView backgroundCustomToolName = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCustomToolName == null) {
        break missingId;
      }

      id = R.id.backgroundCustomToolPremiumIcon;
      ImageView backgroundCustomToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCustomToolPremiumIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's top element is not a ConstraintLayout.
      return new ItemBackgroundCustomToolBinding((ConstraintLayout) rootView,
          backgroundCustomRewardToolIcon, backgroundCustomToolCardView, backgroundCustomToolIcon,
          backgroundCustomToolName, backgroundCustomToolPremiumIcon);
    }
    // Reached only through a break; the name, ending in id/ plus the entry name, shows which id
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
