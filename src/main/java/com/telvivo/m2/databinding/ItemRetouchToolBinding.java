/*
 * Gives typed access to the views of the item_retouch_tool layout. inflate builds the view tree
 * and passes its root to bind. bind resolves the eight required child ids in a fixed order and
 * returns a binding that holds them. If any id is missing, bind throws instead of returning a
 * partly filled binding. The fields are final and set only in the constructor, so a binding points
 * at the same views for its whole life.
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

public final class ItemRetouchToolBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind gets it by casting the view it receives, so the layout's top
   * element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a ConstraintLayout. bind assigns the found view to this type, so a view of another
   * class under this id fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout retouchDivider;

  @NonNull
  public final ImageView retouchEraserIcon;

  @NonNull
  public final ImageView retouchRewardToolIcon;

  @NonNull
  public final ImageView retouchToolIcon;

  @NonNull
  public final TextView retouchToolName;

  @NonNull
  public final ImageView retouchToolNewIcon;

  @NonNull
  public final ImageView retouchToolPremiumEraserIcon;

  @NonNull
  public final ImageView retouchToolPremiumIcon;

  /**
   * Stores the views as given and checks nothing itself; bind is the method that proves each one
   * exists before calling this.
   */
  public ItemRetouchToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout retouchDivider, @NonNull ImageView retouchEraserIcon,
      @NonNull ImageView retouchRewardToolIcon, @NonNull ImageView retouchToolIcon,
      @NonNull TextView retouchToolName, @NonNull ImageView retouchToolNewIcon,
      @NonNull ImageView retouchToolPremiumEraserIcon,
      @NonNull ImageView retouchToolPremiumIcon) {
    this.rootView = rootView;
    this.retouchDivider = retouchDivider;
    this.retouchEraserIcon = retouchEraserIcon;
    this.retouchRewardToolIcon = retouchRewardToolIcon;
    this.retouchToolIcon = retouchToolIcon;
    this.retouchToolName = retouchToolName;
    this.retouchToolNewIcon = retouchToolNewIcon;
    this.retouchToolPremiumEraserIcon = retouchToolPremiumEraserIcon;
    this.retouchToolPremiumIcon = retouchToolPremiumIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * root by hand when asked. attachToParent true with a null parent throws a NullPointerException
   * at addView.
   */
  @NonNull
  public static ItemRetouchToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_retouch_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemRetouchToolBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that came
    // back null.
    int id;
    // A failed lookup breaks out of this block, skipping the rest and the return, and reaches the
    // throw below. Example: retouchDivider is found but retouchEraserIcon is not, so id equals
    // R.id.retouchEraserIcon at the break.
    missingId: {
      id = R.id.retouchDivider;
      ConstraintLayout retouchDivider = ViewBindings.findChildViewById(rootView, id);
      if (retouchDivider == null) {
        break missingId;
      }

      id = R.id.retouchEraserIcon;
      ImageView retouchEraserIcon = ViewBindings.findChildViewById(rootView, id);
      if (retouchEraserIcon == null) {
        break missingId;
      }

      id = R.id.retouchRewardToolIcon;
      ImageView retouchRewardToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (retouchRewardToolIcon == null) {
        break missingId;
      }

      id = R.id.retouchToolIcon;
      ImageView retouchToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolIcon == null) {
        break missingId;
      }

      id = R.id.retouchToolName;
      TextView retouchToolName = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolName == null) {
        break missingId;
      }

      id = R.id.retouchToolNewIcon;
      ImageView retouchToolNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolNewIcon == null) {
        break missingId;
      }

      id = R.id.retouchToolPremiumEraserIcon;
      ImageView retouchToolPremiumEraserIcon = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolPremiumEraserIcon == null) {
        break missingId;
      }

      id = R.id.retouchToolPremiumIcon;
      ImageView retouchToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolPremiumIcon == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new ItemRetouchToolBinding((ConstraintLayout) rootView, retouchDivider,
          retouchEraserIcon, retouchRewardToolIcon, retouchToolIcon, retouchToolName,
          retouchToolNewIcon, retouchToolPremiumEraserIcon, retouchToolPremiumIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
