/*
 * Binds the views of the item_background_gallery_tool layout to typed final fields: a
 * MaterialCardView, a tool icon, a name TextView, and ImageViews under the reward and premium icon
 * ids. inflate builds the view tree, adds it to a parent when asked and hands the root to bind.
 * bind either finds all five children and calls the constructor or throws with the first missing
 * id's name. getRoot returns the top ConstraintLayout.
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
 * Instances only hold references, and all fields are final.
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

  /**
   * Cast to TextView in bind, so any TextView or subclass under id backgroundGalleryToolName fits.
   */
  @NonNull
  public final TextView backgroundGalleryToolName;

  @NonNull
  public final ImageView backgroundGalleryToolPremiumIcon;

  /**
   * Parameter order matches the constructor call at the end of bind.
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

  /**
   * Attach stays false so the returned view is the item's root, not parent. addView then attaches
   * it when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemBackgroundGalleryToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_background_gallery_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemBackgroundGalleryToolBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path can name the failing id.
    int id;
    missingId: {
      // Lookups run in this order; the first null ends the search, so later views are not checked
      // at all.
      id = R.id.backgroundGalleryRewardToolIcon;
      ImageView backgroundGalleryRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGalleryRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.backgroundGalleryToolCardView;
      MaterialCardView backgroundGalleryToolCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGalleryToolCardView == null) {
        break missingId;
      }

      id = R.id.backgroundGalleryToolIcon;
      ImageView backgroundGalleryToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGalleryToolIcon == null) {
        break missingId;
      }

      id = R.id.backgroundGalleryToolName;
      TextView backgroundGalleryToolName = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGalleryToolName == null) {
        break missingId;
      }

      id = R.id.backgroundGalleryToolPremiumIcon;
      ImageView backgroundGalleryToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGalleryToolPremiumIcon == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ItemBackgroundGalleryToolBinding((ConstraintLayout) rootView,
          backgroundGalleryRewardToolIcon, backgroundGalleryToolCardView, backgroundGalleryToolIcon,
          backgroundGalleryToolName, backgroundGalleryToolPremiumIcon);
    }
    // For example, a missing backgroundGalleryToolPremiumIcon, with the rest present, yields a
    // name ending in id/backgroundGalleryToolPremiumIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
