/*
 * Gives typed access to the item_sharing_option layout: two image views and a text view under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind checks the three children
 * in order and throws at the first absent one, so a returned binding has every field set.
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

public final class ItemSharingOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSharingBackground;

  @NonNull
  public final ImageView imageSharingOption;

  @NonNull
  public final TextView textSharingOption;

  /**
   * Assigns the views without validation; bind supplies them only after all three lookups succeed.
   */
  public ItemSharingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSharingBackground, @NonNull ImageView imageSharingOption,
      @NonNull TextView textSharingOption) {
    this.rootView = rootView;
    this.imageSharingBackground = imageSharingBackground;
    this.imageSharingOption = imageSharingOption;
    this.textSharingOption = textSharingOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The false passed to inflate defers attachment, so the view gets layout parameters from parent
   * without being added. It is added only when attachToParent is true, and then parent must not be
   * null.
   */
  @NonNull
  public static ItemSharingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sharing_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ItemSharingOptionBinding bind(@NonNull View rootView) {
    // Last id tried. On the failure path it identifies the missing view.
    int id;
    // Example: imageSharingBackground is found but imageSharingOption is not. The break exits with
    // id equal to R.id.imageSharingOption, and textSharingOption is never looked up.
    missingId: {
      id = R.id.imageSharingBackground;
      ImageView imageSharingBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageSharingBackground == null) {
        break missingId;
      }

      id = R.id.imageSharingOption;
      ImageView imageSharingOption = ViewBindings.findChildViewById(rootView, id);
      if (imageSharingOption == null) {
        break missingId;
      }

      id = R.id.textSharingOption;
      TextView textSharingOption = ViewBindings.findChildViewById(rootView, id);
      if (textSharingOption == null) {
        break missingId;
      }

      // Casts the root, so the layout must have a ConstraintLayout at its top.
      return new ItemSharingOptionBinding((ConstraintLayout) rootView, imageSharingBackground,
          imageSharingOption, textSharingOption);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
