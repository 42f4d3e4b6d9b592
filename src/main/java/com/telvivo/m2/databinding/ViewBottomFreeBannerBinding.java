/*
 * Binds the view_bottom_free_banner layout, whose ConstraintLayout root must contain a
 * ComposeView. The root is the only reference the binding keeps. bind still checks that the child
 * is present, so a layout without it fails early with a named id.
 */
package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class ViewBottomFreeBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Keeps only rootView; the ComposeView argument is not assigned to any field.
   */
  public ViewBottomFreeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView topFreeBanner) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomFreeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_bottom_free_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static ViewBottomFreeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The looked-up id is composeRoot. A view with that id must exist and be a ComposeView.
      id = R.id.composeRoot;
      ComposeView topFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (topFreeBanner == null) {
        break missingId;
      }

      // Casts the root, so the layout's top element must be a ConstraintLayout.
      return new ViewBottomFreeBannerBinding((ConstraintLayout) rootView, topFreeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
