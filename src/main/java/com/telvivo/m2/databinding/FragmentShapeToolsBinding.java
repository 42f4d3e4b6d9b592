/*
 * Provides typed final fields for the views of the fragment_shape_tools layout, among them a
 * FrameLayout and a TextView under the shapeNoPointsDetected ids alongside the tool controls.
 * inflate creates the tree, adds it to the parent when asked and hands the root to bind. bind
 * looks up each child in turn and throws with the name of the first missing id. Otherwise it
 * passes the views to the constructor, whose parameter order matches the lookup order; getRoot
 * returns the top ConstraintLayout.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * The class only stores references; it sets no text, visibility or listeners on the views.
 */
public final class FragmentShapeToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView shapeApplyButton;

  @NonNull
  public final ImageView shapeCloseButton;

  @NonNull
  public final ConstraintLayout shapeConfigLayout;

  @NonNull
  public final BottomFreeBanner shapeFreeBanner;

  /**
   * Typed FrameLayout, so the element under id shapeNoPointsDetectedLayout must be a FrameLayout
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout shapeNoPointsDetectedLayout;

  /**
   * Any TextView subclass in the layout satisfies this type, since the lookup result is only cast
   * to TextView.
   */
  @NonNull
  public final TextView shapeNoPointsDetectedText;

  @NonNull
  public final MaterialButton shapePreviewButton;

  @NonNull
  public final MaterialButton shapeRedoButton;

  @NonNull
  public final StartPointSeekBar shapeSeekBar;

  @NonNull
  public final ImageView shapeToolPremiumIcon;

  @NonNull
  public final ConstraintLayout shapeToolsLayout;

  @NonNull
  public final RecyclerView shapeToolsRecyclerView;

  @NonNull
  public final MaterialButton shapeUndoButton;

  /**
   * Takes fourteen views positionally, and bind supplies them in the same order, so the parameters
   * and that call must change together.
   */
  public FragmentShapeToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView shapeApplyButton, @NonNull ImageView shapeCloseButton,
      @NonNull ConstraintLayout shapeConfigLayout, @NonNull BottomFreeBanner shapeFreeBanner,
      @NonNull FrameLayout shapeNoPointsDetectedLayout,
      @NonNull TextView shapeNoPointsDetectedText, @NonNull MaterialButton shapePreviewButton,
      @NonNull MaterialButton shapeRedoButton, @NonNull StartPointSeekBar shapeSeekBar,
      @NonNull ImageView shapeToolPremiumIcon, @NonNull ConstraintLayout shapeToolsLayout,
      @NonNull RecyclerView shapeToolsRecyclerView, @NonNull MaterialButton shapeUndoButton) {
    this.rootView = rootView;
    this.shapeApplyButton = shapeApplyButton;
    this.shapeCloseButton = shapeCloseButton;
    this.shapeConfigLayout = shapeConfigLayout;
    this.shapeFreeBanner = shapeFreeBanner;
    this.shapeNoPointsDetectedLayout = shapeNoPointsDetectedLayout;
    this.shapeNoPointsDetectedText = shapeNoPointsDetectedText;
    this.shapePreviewButton = shapePreviewButton;
    this.shapeRedoButton = shapeRedoButton;
    this.shapeSeekBar = shapeSeekBar;
    this.shapeToolPremiumIcon = shapeToolPremiumIcon;
    this.shapeToolsLayout = shapeToolsLayout;
    this.shapeToolsRecyclerView = shapeToolsRecyclerView;
    this.shapeUndoButton = shapeUndoButton;
  }

  /**
   * Returns the root stored at construction; repeated calls give the same object.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Attach is false in the inflater call so the return value is the layout's root and not the
   * parent, while the root still receives layout params from parent. With attachToParent true, the
   * root is added before bind checks its children, and parent must then be non-null.
   */
  @NonNull
  public static FragmentShapeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shape_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentShapeToolsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the missing one once a break happens.
    int id;
    // A null result breaks out of this block, past the return and into the throw below; the block
    // has no other exit but the return.
    missingId: {
      id = R.id.shapeApplyButton;
      ImageView shapeApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeApplyButton == null) {
        break missingId;
      }

      id = R.id.shapeCloseButton;
      ImageView shapeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeCloseButton == null) {
        break missingId;
      }

      id = R.id.shapeConfigLayout;
      ConstraintLayout shapeConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeConfigLayout == null) {
        break missingId;
      }

      id = R.id.shapeFreeBanner;
      BottomFreeBanner shapeFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (shapeFreeBanner == null) {
        break missingId;
      }

      // Both shapeNoPointsDetected views are required like the controls: a layout lacking either
      // makes binding fail.
      id = R.id.shapeNoPointsDetectedLayout;
      FrameLayout shapeNoPointsDetectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeNoPointsDetectedLayout == null) {
        break missingId;
      }

      id = R.id.shapeNoPointsDetectedText;
      TextView shapeNoPointsDetectedText = ViewBindings.findChildViewById(rootView, id);
      if (shapeNoPointsDetectedText == null) {
        break missingId;
      }

      id = R.id.shapePreviewButton;
      MaterialButton shapePreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (shapePreviewButton == null) {
        break missingId;
      }

      id = R.id.shapeRedoButton;
      MaterialButton shapeRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeRedoButton == null) {
        break missingId;
      }

      id = R.id.shapeSeekBar;
      StartPointSeekBar shapeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (shapeSeekBar == null) {
        break missingId;
      }

      id = R.id.shapeToolPremiumIcon;
      ImageView shapeToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (shapeToolPremiumIcon == null) {
        break missingId;
      }

      id = R.id.shapeToolsLayout;
      ConstraintLayout shapeToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeToolsLayout == null) {
        break missingId;
      }

      id = R.id.shapeToolsRecyclerView;
      RecyclerView shapeToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shapeToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.shapeUndoButton;
      MaterialButton shapeUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (shapeUndoButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's top element is not a ConstraintLayout.
      return new FragmentShapeToolsBinding((ConstraintLayout) rootView, shapeApplyButton,
          shapeCloseButton, shapeConfigLayout, shapeFreeBanner, shapeNoPointsDetectedLayout,
          shapeNoPointsDetectedText, shapePreviewButton, shapeRedoButton, shapeSeekBar,
          shapeToolPremiumIcon, shapeToolsLayout, shapeToolsRecyclerView, shapeUndoButton);
    }
    // For instance, if only shapeNoPointsDetectedText is missing, id is left as that id and the
    // message ends in id/shapeNoPointsDetectedText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
