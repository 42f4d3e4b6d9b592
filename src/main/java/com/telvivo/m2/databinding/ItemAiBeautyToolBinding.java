/*
 * Holds typed references to the views of the item_ai_beauty_tool layout: a MaterialCardView, a
 * tool icon, a name TextView, and ImageViews under the reward and new icon ids. inflate builds the
 * tree, attaches it when asked and passes the root to bind. bind either finds all five children
 * and builds the binding or throws naming the first missing id.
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

public final class ItemAiBeautyToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiBeautyRewardToolIcon;

  /**
   * Typed MaterialCardView, so the layout element under id aiBeautyToolCardView must be one or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView aiBeautyToolCardView;

  @NonNull
  public final ImageView aiBeautyToolIcon;

  @NonNull
  public final TextView aiBeautyToolName;

  @NonNull
  public final ImageView aiBeautyToolNewIcon;

  /**
   * Receives the views positionally, in the order bind finds them.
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

  /**
   * Attach is false in the inflater call so the item's root comes back rather than the parent.
   * addView then attaches it, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemAiBeautyToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_beauty_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemAiBeautyToolBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path knows which one failed.
    int id;
    missingId: {
      // The first lookup, so it is reported whenever it is absent, whatever else is missing.
      id = R.id.aiBeautyRewardToolIcon;
      ImageView aiBeautyRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiBeautyRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.aiBeautyToolCardView;
      MaterialCardView aiBeautyToolCardView = ViewBindings.findChildViewById(rootView, id);
      if (aiBeautyToolCardView == null) {
        break missingId;
      }

      id = R.id.aiBeautyToolIcon;
      ImageView aiBeautyToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiBeautyToolIcon == null) {
        break missingId;
      }

      id = R.id.aiBeautyToolName;
      TextView aiBeautyToolName = ViewBindings.findChildViewById(rootView, id);
      if (aiBeautyToolName == null) {
        break missingId;
      }

      id = R.id.aiBeautyToolNewIcon;
      ImageView aiBeautyToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiBeautyToolNewIcon == null) {
        break missingId;
      }

      return new ItemAiBeautyToolBinding((ConstraintLayout) rootView, aiBeautyRewardToolIcon,
          aiBeautyToolCardView, aiBeautyToolIcon, aiBeautyToolName, aiBeautyToolNewIcon);
    }
    // For example, a layout without aiBeautyToolNewIcon but with the other four gives a message
    // ending in id/aiBeautyToolNewIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
