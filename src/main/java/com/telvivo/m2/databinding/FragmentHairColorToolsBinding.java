/*
 * Gives typed references to the views of the fragment_hair_color_tools layout. inflate builds the
 * view tree without attaching it, adds it to parent when asked, then hands the root to bind. bind
 * looks up eleven required children by id in a fixed order and either passes them all to the
 * constructor or throws. getRoot returns that same ConstraintLayout root, and callers reach its
 * children through the public final fields.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentHairColorToolsBinding implements ViewBinding {
  /**
   * Root of the tree; bind obtains it by casting the view it was given, so it is the object
   * getRoot returns, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView hairColorApplyButton;

  @NonNull
  public final MaterialButton hairColorBrushButton;

  @NonNull
  public final ImageView hairColorCloseButton;

  @NonNull
  public final ConstraintLayout hairColorConfigLayout;

  @NonNull
  public final BottomFreeBanner hairColorFreeBanner;

  @NonNull
  public final FrameLayout hairColorGroupLayout;

  @NonNull
  public final RecyclerView hairColorGroupRecycleView;

  @NonNull
  public final MaterialButton hairColorPreviewButton;

  /**
   * Declared as the app's StartPointSeekBar, so bind's assignment fails with ClassCastException if
   * the layout entry with this id is of another class.
   */
  @NonNull
  public final StartPointSeekBar hairColorSeekBar;

  @NonNull
  public final ConstraintLayout hairColorToolsLayout;

  @NonNull
  public final RecyclerView hairColorToolsRecyclerView;

  /**
   * Only stores its arguments without checking them, so views passed here directly skip the
   * lookups bind performs.
   */
  public FragmentHairColorToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView hairColorApplyButton, @NonNull MaterialButton hairColorBrushButton,
      @NonNull ImageView hairColorCloseButton, @NonNull ConstraintLayout hairColorConfigLayout,
      @NonNull BottomFreeBanner hairColorFreeBanner, @NonNull FrameLayout hairColorGroupLayout,
      @NonNull RecyclerView hairColorGroupRecycleView, @NonNull MaterialButton hairColorPreviewButton,
      @NonNull StartPointSeekBar hairColorSeekBar, @NonNull ConstraintLayout hairColorToolsLayout,
      @NonNull RecyclerView hairColorToolsRecyclerView) {
    this.rootView = rootView;
    this.hairColorApplyButton = hairColorApplyButton;
    this.hairColorBrushButton = hairColorBrushButton;
    this.hairColorCloseButton = hairColorCloseButton;
    this.hairColorConfigLayout = hairColorConfigLayout;
    this.hairColorFreeBanner = hairColorFreeBanner;
    this.hairColorGroupLayout = hairColorGroupLayout;
    this.hairColorGroupRecycleView = hairColorGroupRecycleView;
    this.hairColorPreviewButton = hairColorPreviewButton;
    this.hairColorSeekBar = hairColorSeekBar;
    this.hairColorToolsLayout = hairColorToolsLayout;
    this.hairColorToolsRecyclerView = hairColorToolsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHairColorToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from parent without
    // adding it, so the addView below is the only attach step.
    View root = inflater.inflate(R.layout.fragment_hair_color_tools, parent, false);
    // A true flag with a null parent throws NullPointerException at addView; the view is attached
    // before bind runs, so if bind then throws, the view stays in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentHairColorToolsBinding bind(@NonNull View rootView) {
    // Written before each search, so after a break it still holds the id that was not found.
    int id;
    // A break out of this labeled block skips the return and reaches the throw below; the block
    // never completes normally because it ends in a return.
    missingId: {
      id = R.id.hairColorApplyButton;
      // findChildViewById is generic, so its result is cast to ImageView on assignment; null means
      // no view with this id exists under rootView.
      ImageView hairColorApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (hairColorApplyButton == null) {
        break missingId;
      }

      id = R.id.hairColorBrushButton;
      MaterialButton hairColorBrushButton = ViewBindings.findChildViewById(rootView, id);
      if (hairColorBrushButton == null) {
        break missingId;
      }

      id = R.id.hairColorCloseButton;
      ImageView hairColorCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (hairColorCloseButton == null) {
        break missingId;
      }

      id = R.id.hairColorConfigLayout;
      ConstraintLayout hairColorConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairColorConfigLayout == null) {
        break missingId;
      }

      id = R.id.hairColorFreeBanner;
      BottomFreeBanner hairColorFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (hairColorFreeBanner == null) {
        break missingId;
      }

      id = R.id.hairColorGroupLayout;
      FrameLayout hairColorGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairColorGroupLayout == null) {
        break missingId;
      }

      id = R.id.hairColorGroupRecycleView;
      RecyclerView hairColorGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (hairColorGroupRecycleView == null) {
        break missingId;
      }

      id = R.id.hairColorPreviewButton;
      MaterialButton hairColorPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (hairColorPreviewButton == null) {
        break missingId;
      }

      id = R.id.hairColorSeekBar;
      StartPointSeekBar hairColorSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (hairColorSeekBar == null) {
        break missingId;
      }

      id = R.id.hairColorToolsLayout;
      ConstraintLayout hairColorToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairColorToolsLayout == null) {
        break missingId;
      }

      id = R.id.hairColorToolsRecyclerView;
      RecyclerView hairColorToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hairColorToolsRecyclerView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here, and nothing catches it.
      return new FragmentHairColorToolsBinding((ConstraintLayout) rootView, hairColorApplyButton,
          hairColorBrushButton, hairColorCloseButton, hairColorConfigLayout, hairColorFreeBanner,
          hairColorGroupLayout, hairColorGroupRecycleView, hairColorPreviewButton, hairColorSeekBar,
          hairColorToolsLayout, hairColorToolsRecyclerView);
    }
    // getResourceName turns the numeric id into a package:type/name string; if only
    // hairColorSeekBar were absent, id would still equal R.id.hairColorSeekBar and the message
    // would end in id/hairColorSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
