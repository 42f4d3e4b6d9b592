/*
 * Binds the view_long_loader layout, whose root is itself a ComposeView. bind therefore looks up
 * no child ids and works directly on the view it is given.
 */
package com.telvivo.m2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;

public final class ViewLongLoaderBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  public ViewLongLoaderBinding(@NonNull ComposeView rootView, @NonNull ComposeView longerLoader) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLongLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_long_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLongLoaderBinding bind(@NonNull View rootView) {
    // With no id lookup, no resource name is available for a failure; a null root is reported with
    // the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws a ClassCastException if the root is not a ComposeView. The same object is passed for
    // both constructor arguments.
    ComposeView longerLoader = (ComposeView) rootView;
    return new ViewLongLoaderBinding((ComposeView) rootView, longerLoader);
  }
}
