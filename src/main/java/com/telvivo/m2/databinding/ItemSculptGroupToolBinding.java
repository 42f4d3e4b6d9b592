/*
 * Binds the views of the item_sculpt_group_tool layout to typed fields so callers can reach the
 * content icon, background and name label without their own lookups. inflate builds the view tree
 * from the layout and hands its root to bind, which looks up each required child by id and either
 * returns a filled binding or throws. The binding holds no other state, and its fields are fixed
 * once built.
 */
package com.telvivo.m2.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ItemSculptGroupToolBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sculptGroupHasContentIcon;

  @NonNull
  public final ConstraintLayout sculptGroupToolBackground;

  @NonNull
  public final TextView sculptGroupToolName;

  public ItemSculptGroupToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sculptGroupHasContentIcon,
      @NonNull ConstraintLayout sculptGroupToolBackground, @NonNull TextView sculptGroupToolName) {
    this.rootView = rootView;
    this.sculptGroupHasContentIcon = sculptGroupHasContentIcon;
    this.sculptGroupToolBackground = sculptGroupToolBackground;
    this.sculptGroupToolName = sculptGroupToolName;
  }

  @NonNull
  public static ItemSculptGroupToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards still lets parent supply
    // layout params, while bind receives the inflated root rather than the parent; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_sculpt_group_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemSculptGroupToolBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the missing view for the
    // exception message below.
    int id;
    missingId: {
      id = R.id.sculptGroupHasContentIcon;
      ImageView sculptGroupHasContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (sculptGroupHasContentIcon == null) {
        break missingId;
      }

      id = R.id.sculptGroupToolBackground;
      ConstraintLayout sculptGroupToolBackground = ViewBindings.findChildViewById(rootView, id);
      if (sculptGroupToolBackground == null) {
        break missingId;
      }

      id = R.id.sculptGroupToolName;
      TextView sculptGroupToolName = ViewBindings.findChildViewById(rootView, id);
      if (sculptGroupToolName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemSculptGroupToolBinding((ConstraintLayout) rootView, sculptGroupHasContentIcon,
          sculptGroupToolBackground, sculptGroupToolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
