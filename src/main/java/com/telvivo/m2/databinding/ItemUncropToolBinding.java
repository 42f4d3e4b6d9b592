/*
 * Gives typed access to the item_uncrop_tool layout: a reward icon, a tool icon, a name label and
 * a new-marker icon inside a ConstraintLayout root. inflate creates the hierarchy and defers to
 * bind. bind looks up the four children in a fixed order and returns a binding only when all are
 * present; otherwise it throws naming the missing one.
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
   * Stores the given views directly. bind is the caller that has already checked each for null.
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

  /**
   * Inflates detached so that parent only contributes layout parameters, then attaches when
   * attachToParent is true. Attaching with a null parent throws a NullPointerException.
   */
  @NonNull
  public static ItemUncropToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_uncrop_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemUncropToolBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id, which the throw below reads after a break.
    int id;
    // Example: uncropRewardToolIcon is found but uncropToolIcon is not. The break happens with id
    // equal to R.id.uncropToolIcon, and uncropToolName and uncropToolNewIcon are skipped.
    missingId: {
      id = R.id.uncropRewardToolIcon;
      ImageView uncropRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (uncropRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.uncropToolIcon;
      ImageView uncropToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (uncropToolIcon == null) {
        break missingId;
      }

      id = R.id.uncropToolName;
      TextView uncropToolName = ViewBindings.findChildViewById(rootView, id);
      if (uncropToolName == null) {
        break missingId;
      }

      id = R.id.uncropToolNewIcon;
      ImageView uncropToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (uncropToolNewIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemUncropToolBinding((ConstraintLayout) rootView, uncropRewardToolIcon,
          uncropToolIcon, uncropToolName, uncropToolNewIcon);
    }
    // Maps the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
