/*
 * Gives typed access to the views of the fragment_reshape_tools layout, so callers use fields
 * instead of repeated id lookups. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent and passes the root to bind. bind resolves each required child by
 * id and hands the results to the constructor, which stores them in final fields. getRoot returns
 * the top ConstraintLayout. bind either returns a fully filled binding or throws, so no field of a
 * binding it returns is unset.
 */
package com.telvivo.m2.databinding;

import android.view.View;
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
 * Every field is final and assigned once in the constructor, so a binding keeps pointing at the
 * same views for as long as it is held.
 */
public final class FragmentReshapeToolsBinding implements ViewBinding {
  /**
   * The layout's top element, reached by casting the View given to bind; getRoot returns this
   * object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView reshapeApplyButton;

  @NonNull
  public final ImageView reshapeCloseButton;

  @NonNull
  public final ConstraintLayout reshapeConfigLayout;

  @NonNull
  public final MaterialButton reshapePreviewButton;

  @NonNull
  public final MaterialButton reshapeRedoButton;

  /**
   * Declared as the app's StartPointSeekBar, so the element with id reshapeSeekBar must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StartPointSeekBar reshapeSeekBar;

  @NonNull
  public final ImageView reshapeToolPremiumIcon;

  @NonNull
  public final ConstraintLayout reshapeToolsLayout;

  @NonNull
  public final RecyclerView reshapeToolsRecyclerView;

  @NonNull
  public final MaterialButton reshapeUndoButton;

  /**
   * Arguments are positional and bind passes them in exactly this order, so reordering the
   * parameters here means reordering that call too.
   */
  public FragmentReshapeToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView reshapeApplyButton, @NonNull ImageView reshapeCloseButton,
      @NonNull ConstraintLayout reshapeConfigLayout, @NonNull BottomFreeBanner reshapeFreeBanner,
      @NonNull MaterialButton reshapePreviewButton, @NonNull MaterialButton reshapeRedoButton,
      @NonNull StartPointSeekBar reshapeSeekBar, @NonNull ImageView reshapeToolPremiumIcon,
      @NonNull ConstraintLayout reshapeToolsLayout, @NonNull RecyclerView reshapeToolsRecyclerView,
      @NonNull MaterialButton reshapeUndoButton) {
    this.rootView = rootView;
    this.reshapeApplyButton = reshapeApplyButton;
    this.reshapeCloseButton = reshapeCloseButton;
    this.reshapeConfigLayout = reshapeConfigLayout;
    this.reshapePreviewButton = reshapePreviewButton;
    this.reshapeRedoButton = reshapeRedoButton;
    this.reshapeSeekBar = reshapeSeekBar;
    this.reshapeToolPremiumIcon = reshapeToolPremiumIcon;
    this.reshapeToolsLayout = reshapeToolsLayout;
    this.reshapeToolsRecyclerView = reshapeToolsRecyclerView;
    this.reshapeUndoButton = reshapeUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach forced to false, so the parent only supplies layout params and the call
   * returns the layout's root rather than the parent; addView then does the attaching. If
   * attachToParent is true, parent must not be null. The root is attached before bind runs, so a
   * missing child still throws after the view has been added.
   */
  @NonNull
  public static FragmentReshapeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reshape_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentReshapeToolsBinding bind(@NonNull View rootView) {
    // Updated before every lookup; after a break it still holds the id that came back null.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest is
      // reported: with both reshapeCloseButton and reshapeUndoButton absent, the message names
      // reshapeCloseButton.
      id = R.id.reshapeApplyButton;
      ImageView reshapeApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (reshapeApplyButton == null) {
        break missingId;
      }

      id = R.id.reshapeCloseButton;
      ImageView reshapeCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (reshapeCloseButton == null) {
        break missingId;
      }

      id = R.id.reshapeConfigLayout;
      ConstraintLayout reshapeConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (reshapeConfigLayout == null) {
        break missingId;
      }

      id = R.id.reshapeFreeBanner;
      BottomFreeBanner reshapeFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (reshapeFreeBanner == null) {
        break missingId;
      }

      id = R.id.reshapePreviewButton;
      MaterialButton reshapePreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reshapePreviewButton == null) {
        break missingId;
      }

      id = R.id.reshapeRedoButton;
      MaterialButton reshapeRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (reshapeRedoButton == null) {
        break missingId;
      }

      id = R.id.reshapeSeekBar;
      StartPointSeekBar reshapeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (reshapeSeekBar == null) {
        break missingId;
      }

      id = R.id.reshapeToolPremiumIcon;
      ImageView reshapeToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (reshapeToolPremiumIcon == null) {
        break missingId;
      }

      id = R.id.reshapeToolsLayout;
      ConstraintLayout reshapeToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reshapeToolsLayout == null) {
        break missingId;
      }

      id = R.id.reshapeToolsRecyclerView;
      RecyclerView reshapeToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reshapeToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reshapeUndoButton;
      MaterialButton reshapeUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (reshapeUndoButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new FragmentReshapeToolsBinding((ConstraintLayout) rootView, reshapeApplyButton,
          reshapeCloseButton, reshapeConfigLayout, reshapeFreeBanner, reshapePreviewButton,
          reshapeRedoButton, reshapeSeekBar, reshapeToolPremiumIcon, reshapeToolsLayout,
          reshapeToolsRecyclerView, reshapeUndoButton);
    }
    // Only reached through a break; getResourceName gives the package:type/name form, so the
    // message ends in something like id/reshapeSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
