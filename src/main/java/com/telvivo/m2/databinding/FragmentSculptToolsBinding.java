/*
 * Maps the views of the fragment_sculpt_tools layout onto typed final fields, including two
 * RecyclerViews and a FrameLayout besides the buttons and seek bar. inflate turns the layout into
 * a view tree, optionally attaches it and defers to bind. bind finds each child in a fixed order
 * and builds the binding, or throws naming the first absent id. The constructor does not follow
 * the field order: it takes the views in the order bind finds them, with the root fourth.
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

/**
 * Its fields are final and filled only by the constructor; getRoot exposes the root
 * ConstraintLayout.
 */
public final class FragmentSculptToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sculptApplyButton;

  @NonNull
  public final ImageView sculptCloseButton;

  @NonNull
  public final ConstraintLayout sculptConfigLayout;

  @NonNull
  public final BottomFreeBanner sculptFreeBanner;

  /**
   * A FrameLayout under id sculptGroupLayout; it is the first view bind looks for, so a layout
   * lacking it is reported before any other missing view.
   */
  @NonNull
  public final FrameLayout sculptGroupLayout;

  /**
   * Looked up by R.id.sculptGroupRecycleView, so the layout must declare that exact id.
   */
  @NonNull
  public final RecyclerView sculptGroupRecycleView;

  @NonNull
  public final MaterialButton sculptPreviewButton;

  @NonNull
  public final MaterialButton sculptRedoButton;

  @NonNull
  public final StartPointSeekBar sculptSeekBar;

  @NonNull
  public final ConstraintLayout sculptToolsLayout;

  @NonNull
  public final RecyclerView sculptToolsRecyclerView;

  @NonNull
  public final MaterialButton sculptUndoButton;

  @NonNull
  public final ImageView sculptToolPremiumIcon;

  /**
   * Parameters follow bind's lookup order, not the field order: sculptGroupLayout comes first and
   * rootView fourth, so a change to either side must keep the two in step.
   */
  public FragmentSculptToolsBinding(
      @NonNull FrameLayout sculptGroupLayout, @NonNull ImageView sculptApplyButton,
      @NonNull ImageView sculptCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sculptConfigLayout, @NonNull ConstraintLayout sculptToolsLayout,
      @NonNull RecyclerView sculptGroupRecycleView, @NonNull RecyclerView sculptToolsRecyclerView,
      @NonNull BottomFreeBanner sculptFreeBanner, @NonNull StartPointSeekBar sculptSeekBar,
      @NonNull MaterialButton sculptPreviewButton, @NonNull MaterialButton sculptRedoButton,
      @NonNull MaterialButton sculptUndoButton, @NonNull ImageView sculptToolPremiumIcon) {
    this.rootView = rootView;
    this.sculptApplyButton = sculptApplyButton;
    this.sculptCloseButton = sculptCloseButton;
    this.sculptConfigLayout = sculptConfigLayout;
    this.sculptFreeBanner = sculptFreeBanner;
    this.sculptGroupLayout = sculptGroupLayout;
    this.sculptGroupRecycleView = sculptGroupRecycleView;
    this.sculptPreviewButton = sculptPreviewButton;
    this.sculptRedoButton = sculptRedoButton;
    this.sculptSeekBar = sculptSeekBar;
    this.sculptToolsLayout = sculptToolsLayout;
    this.sculptToolsRecyclerView = sculptToolsRecyclerView;
    this.sculptUndoButton = sculptUndoButton;
    this.sculptToolPremiumIcon = sculptToolPremiumIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The inflater gets the parent only for layout params, with attach false so the returned view is
   * the layout root. addView then attaches it when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentSculptToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sculpt_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentSculptToolsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it names the view that was not found.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several are absent; for example,
      // with sculptGroupLayout and sculptUndoButton both missing, sculptGroupLayout is reported.
      id = R.id.sculptGroupLayout;
      FrameLayout sculptGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (sculptGroupLayout == null) {
        break missingId;
      }

      id = R.id.sculptApplyButton;
      ImageView sculptApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (sculptApplyButton == null) {
        break missingId;
      }

      id = R.id.sculptCloseButton;
      ImageView sculptCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (sculptCloseButton == null) {
        break missingId;
      }

      id = R.id.sculptConfigLayout;
      ConstraintLayout sculptConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (sculptConfigLayout == null) {
        break missingId;
      }

      id = R.id.sculptToolsLayout;
      ConstraintLayout sculptToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolsLayout == null) {
        break missingId;
      }

      id = R.id.sculptGroupRecycleView;
      RecyclerView sculptGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (sculptGroupRecycleView == null) {
        break missingId;
      }

      id = R.id.sculptToolsRecyclerView;
      RecyclerView sculptToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolsRecyclerView == null) {
        break missingId;
      }

      // The banner is required too: without it in the layout, binding fails even if every button
      // was found.
      id = R.id.sculptFreeBanner;
      BottomFreeBanner sculptFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (sculptFreeBanner == null) {
        break missingId;
      }

      id = R.id.sculptSeekBar;
      StartPointSeekBar sculptSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sculptSeekBar == null) {
        break missingId;
      }

      id = R.id.sculptPreviewButton;
      MaterialButton sculptPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (sculptPreviewButton == null) {
        break missingId;
      }

      id = R.id.sculptRedoButton;
      MaterialButton sculptRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (sculptRedoButton == null) {
        break missingId;
      }

      id = R.id.sculptUndoButton;
      MaterialButton sculptUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (sculptUndoButton == null) {
        break missingId;
      }

      id = R.id.sculptToolPremiumIcon;
      ImageView sculptToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (sculptToolPremiumIcon == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's top element is some
      // other type.
      return new FragmentSculptToolsBinding(sculptGroupLayout, sculptApplyButton, sculptCloseButton,
          (ConstraintLayout) rootView, sculptConfigLayout, sculptToolsLayout, sculptGroupRecycleView,
          sculptToolsRecyclerView, sculptFreeBanner, sculptSeekBar, sculptPreviewButton,
          sculptRedoButton, sculptUndoButton, sculptToolPremiumIcon);
    }
    // Reached only by a break; the resource name, such as one ending in id/sculptSeekBar, makes
    // the failing id readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
