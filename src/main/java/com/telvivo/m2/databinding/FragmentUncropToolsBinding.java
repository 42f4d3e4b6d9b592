/*
 * Collects the views of the fragment_uncrop_tools layout into typed final fields, including a
 * TextView, a reset button, a done icon and a ConstraintLayout under id uncropApplyUncropButton.
 * inflate creates the view tree from the layout, adds it to the parent when asked and calls bind.
 * bind resolves each child in order and either builds the binding or throws naming the first
 * missing id. getRoot then returns the top ConstraintLayout.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

/**
 * Each field is final and assigned once, so the references never change after construction.
 */
public final class FragmentUncropToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A TextView under id applyUncropButtonText; any TextView subclass in the layout also fits this
   * type.
   */
  @NonNull
  public final TextView applyUncropButtonText;

  /**
   * Looked up by R.id.categoryPreimumBadge, so the layout must declare that exact id.
   */
  @NonNull
  public final ImageView categoryPreimumBadge;

  @NonNull
  public final ImageView uncropApplyButton;

  /**
   * Typed ConstraintLayout, so the element under id uncropApplyUncropButton must be a
   * ConstraintLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout uncropApplyUncropButton;

  @NonNull
  public final ImageView uncropCloseButton;

  @NonNull
  public final ConstraintLayout uncropConfigLayout;

  @NonNull
  public final ImageView uncropDoneIcon;

  @NonNull
  public final BottomFreeBanner uncropFreeBanner;

  @NonNull
  public final MaterialButton uncropPreviewButton;

  @NonNull
  public final MaterialButton uncropResetButton;

  @NonNull
  public final ConstraintLayout uncropToolsLayout;

  @NonNull
  public final RecyclerView uncropToolsRecyclerView;

  /**
   * Takes thirteen views positionally, in the same order bind passes them, so any parameter change
   * must be mirrored there.
   */
  public FragmentUncropToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView applyUncropButtonText, @NonNull ImageView categoryPreimumBadge,
      @NonNull ImageView uncropApplyButton, @NonNull ConstraintLayout uncropApplyUncropButton,
      @NonNull ImageView uncropCloseButton, @NonNull ConstraintLayout uncropConfigLayout,
      @NonNull ImageView uncropDoneIcon, @NonNull BottomFreeBanner uncropFreeBanner,
      @NonNull MaterialButton uncropPreviewButton, @NonNull MaterialButton uncropResetButton,
      @NonNull ConstraintLayout uncropToolsLayout, @NonNull RecyclerView uncropToolsRecyclerView) {
    this.rootView = rootView;
    this.applyUncropButtonText = applyUncropButtonText;
    this.categoryPreimumBadge = categoryPreimumBadge;
    this.uncropApplyButton = uncropApplyButton;
    this.uncropApplyUncropButton = uncropApplyUncropButton;
    this.uncropCloseButton = uncropCloseButton;
    this.uncropConfigLayout = uncropConfigLayout;
    this.uncropDoneIcon = uncropDoneIcon;
    this.uncropFreeBanner = uncropFreeBanner;
    this.uncropPreviewButton = uncropPreviewButton;
    this.uncropResetButton = uncropResetButton;
    this.uncropToolsLayout = uncropToolsLayout;
    this.uncropToolsRecyclerView = uncropToolsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUncropToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root while still taking layout
    // params from parent. addView attaches it afterwards and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_uncrop_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentUncropToolsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it is the id of the view that was not found.
    int id;
    missingId: {
      // The first lookup is applyUncropButtonText, so if it is missing along with any later view,
      // the message names it.
      id = R.id.applyUncropButtonText;
      TextView applyUncropButtonText = ViewBindings.findChildViewById(rootView, id);
      if (applyUncropButtonText == null) {
        break missingId;
      }

      id = R.id.categoryPreimumBadge;
      ImageView categoryPreimumBadge = ViewBindings.findChildViewById(rootView, id);
      if (categoryPreimumBadge == null) {
        break missingId;
      }

      id = R.id.uncropApplyButton;
      ImageView uncropApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (uncropApplyButton == null) {
        break missingId;
      }

      id = R.id.uncropApplyUncropButton;
      // The result is cast to ConstraintLayout at assignment; a different view type here throws
      // ClassCastException instead of reaching the null check.
      ConstraintLayout uncropApplyUncropButton = ViewBindings.findChildViewById(rootView, id);
      if (uncropApplyUncropButton == null) {
        break missingId;
      }

      id = R.id.uncropCloseButton;
      ImageView uncropCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (uncropCloseButton == null) {
        break missingId;
      }

      id = R.id.uncropConfigLayout;
      ConstraintLayout uncropConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (uncropConfigLayout == null) {
        break missingId;
      }

      id = R.id.uncropDoneIcon;
      ImageView uncropDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (uncropDoneIcon == null) {
        break missingId;
      }

      id = R.id.uncropFreeBanner;
      BottomFreeBanner uncropFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (uncropFreeBanner == null) {
        break missingId;
      }

      id = R.id.uncropPreviewButton;
      MaterialButton uncropPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (uncropPreviewButton == null) {
        break missingId;
      }

      id = R.id.uncropResetButton;
      MaterialButton uncropResetButton = ViewBindings.findChildViewById(rootView, id);
      if (uncropResetButton == null) {
        break missingId;
      }

      id = R.id.uncropToolsLayout;
      ConstraintLayout uncropToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (uncropToolsLayout == null) {
        break missingId;
      }

      id = R.id.uncropToolsRecyclerView;
      RecyclerView uncropToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (uncropToolsRecyclerView == null) {
        break missingId;
      }

      // The rootView cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentUncropToolsBinding((ConstraintLayout) rootView, applyUncropButtonText,
          categoryPreimumBadge, uncropApplyButton, uncropApplyUncropButton, uncropCloseButton,
          uncropConfigLayout, uncropDoneIcon, uncropFreeBanner, uncropPreviewButton,
          uncropResetButton, uncropToolsLayout, uncropToolsRecyclerView);
    }
    // Builds a resource name from the failed id for a readable message, such as one ending in
    // id/uncropResetButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means the layout and this class disagree on ids, and it surfaces at bind time
    // rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
