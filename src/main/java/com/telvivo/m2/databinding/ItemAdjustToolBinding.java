/*
 * Wraps the item_adjust_tool layout's root ConstraintLayout and five child views in typed final
 * fields. The two-argument inflate does both the inflation and the id lookups itself. The
 * three-argument inflate calls it and then attaches the root. No method here binds a view tree
 * that was inflated elsewhere.
 */
package com.telvivo.m2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivo.m2.R;

/**
 * Every field is final and assigned once in the constructor.
 */
public final class ItemAdjustToolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adjustRewardToolIcon;

  @NonNull
  public final ImageView adjustToolIcon;

  @NonNull
  public final TextView adjustToolName;

  @NonNull
  public final ImageView adjustToolNewIcon;

  @NonNull
  public final ImageView adjustToolPremiumIcon;

  /**
   * Parameters are positional and follow the lookup order in the two-argument inflate.
   */
  public ItemAdjustToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adjustRewardToolIcon, @NonNull ImageView adjustToolIcon,
      @NonNull TextView adjustToolName, @NonNull ImageView adjustToolNewIcon,
      @NonNull ImageView adjustToolPremiumIcon) {
    this.rootView = rootView;
    this.adjustRewardToolIcon = adjustRewardToolIcon;
    this.adjustToolIcon = adjustToolIcon;
    this.adjustToolName = adjustToolName;
    this.adjustToolNewIcon = adjustToolNewIcon;
    this.adjustToolPremiumIcon = adjustToolPremiumIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attach false, so the returned tree is never added to parent here; parent
   * only supplies layout params and may be null.
   */
  @NonNull
  public static ItemAdjustToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.item_adjust_tool, parent, false);
    // Set before each lookup, so after a break it names the absent view.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with adjustToolName and adjustToolPremiumIcon
      // both absent, adjustToolName is named.
      id = R.id.adjustRewardToolIcon;
      ImageView adjustRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.adjustToolIcon;
      ImageView adjustToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustToolIcon == null) {
        break missingId;
      }

      id = R.id.adjustToolName;
      TextView adjustToolName = ViewBindings.findChildViewById(rootView, id);
      if (adjustToolName == null) {
        break missingId;
      }

      id = R.id.adjustToolNewIcon;
      ImageView adjustToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustToolNewIcon == null) {
        break missingId;
      }

      id = R.id.adjustToolPremiumIcon;
      ImageView adjustToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (adjustToolPremiumIcon == null) {
        break missingId;
      }

      return new ItemAdjustToolBinding((ConstraintLayout) rootView, adjustRewardToolIcon,
          adjustToolIcon, adjustToolName, adjustToolNewIcon, adjustToolPremiumIcon);
    }
    // Only reached by a break; the resource name makes the exception say which id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates through the two-argument form, then adds the root to the parent when asked.
   */
  @NonNull
  public static ItemAdjustToolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because the two-argument form resolves every child first, a missing id throws before
    // anything is added to parent.
    ItemAdjustToolBinding binding = inflate(inflater, parent);
    if (attachToParent) {
      parent.addView(binding.getRoot());
    }
    return binding;
  }
}
