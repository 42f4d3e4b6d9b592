/*
 * Gives typed access to the item_shape_tool layout: a ConstraintLayout root with two reward and
 * tool icons, a name label and a new-marker icon. inflate produces the tree and bind resolves the
 * four children in a fixed sequence. bind returns a complete binding only when every child is
 * present.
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
   * Only assigns fields; the non-null guarantee comes from bind, which calls this after all
   * lookups succeed.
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

  /**
   * Inflating with attachToRoot false lets the parent's layout parameters apply without adding the
   * view yet. The explicit addView follows only when requested, and a null parent in that case
   * throws a NullPointerException.
   */
  @NonNull
  public static ItemShapeToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shape_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemShapeToolBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it.
    int id;
    // Example: three views are found but shapeToolNewIcon is not. id still equals
    // R.id.shapeToolNewIcon when the break runs, and that name goes into the message.
    missingId: {
      id = R.id.shapeRewardToolIcon;
      ImageView shapeRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.shapeToolIcon;
      ImageView shapeToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeToolIcon == null) {
        break missingId;
      }

      id = R.id.shapeToolName;
      TextView shapeToolName = ViewBindings.findChildViewById(rootView, id);
      if (shapeToolName == null) {
        break missingId;
      }

      id = R.id.shapeToolNewIcon;
      ImageView shapeToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeToolNewIcon == null) {
        break missingId;
      }

      // Requires the root view to be a ConstraintLayout, or the cast throws.
      return new ItemShapeToolBinding((ConstraintLayout) rootView, shapeRewardToolIcon,
          shapeToolIcon, shapeToolName, shapeToolNewIcon);
    }
    // Converts the numeric id to its package:type/entry form before building the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
