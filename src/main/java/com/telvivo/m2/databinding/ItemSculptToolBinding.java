/*
 * Gives typed access to the five child views of the item_sculpt_tool layout plus its
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind looks up each id in
 * order and stops at the first one that is absent, so a returned binding never holds a null field.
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

public final class ItemSculptToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sculptRewardToolIcon;

  @NonNull
  public final ImageView sculptToolIcon;

  @NonNull
  public final TextView sculptToolName;

  @NonNull
  public final ImageView sculptToolNewIcon;

  @NonNull
  public final ImageView sculptToolPremiumIcon;

  /**
   * Plain assignment with no checks; callers outside bind must supply non-null views themselves.
   */
  public ItemSculptToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sculptRewardToolIcon, @NonNull ImageView sculptToolIcon,
      @NonNull TextView sculptToolName, @NonNull ImageView sculptToolNewIcon,
      @NonNull ImageView sculptToolPremiumIcon) {
    this.rootView = rootView;
    this.sculptRewardToolIcon = sculptRewardToolIcon;
    this.sculptToolIcon = sculptToolIcon;
    this.sculptToolName = sculptToolName;
    this.sculptToolNewIcon = sculptToolNewIcon;
    this.sculptToolPremiumIcon = sculptToolPremiumIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated unattached and added afterwards only when attachToParent is true. That
   * case requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ItemSculptToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sculpt_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemSculptToolBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so its value at a break is the id that was not found.
    int id;
    // Example: sculptRewardToolIcon and sculptToolIcon are found but sculptToolName is not. The
    // break leaves id at R.id.sculptToolName, and the lookups after it never run.
    missingId: {
      id = R.id.sculptRewardToolIcon;
      ImageView sculptRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (sculptRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.sculptToolIcon;
      ImageView sculptToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolIcon == null) {
        break missingId;
      }

      id = R.id.sculptToolName;
      TextView sculptToolName = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolName == null) {
        break missingId;
      }

      id = R.id.sculptToolNewIcon;
      ImageView sculptToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolNewIcon == null) {
        break missingId;
      }

      id = R.id.sculptToolPremiumIcon;
      ImageView sculptToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolPremiumIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with another root type fails with a
      // ClassCastException.
      return new ItemSculptToolBinding((ConstraintLayout) rootView, sculptRewardToolIcon,
          sculptToolIcon, sculptToolName, sculptToolNewIcon, sculptToolPremiumIcon);
    }
    // The numeric id is resolved to its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
