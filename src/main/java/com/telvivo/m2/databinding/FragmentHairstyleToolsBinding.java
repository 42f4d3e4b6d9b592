/*
 * Binds the fragment_hairstyle_tools layout to thirteen typed child references plus its
 * ConstraintLayout root. inflate produces the root and may add it to parent before calling bind.
 * bind searches the children one id at a time in declaration order and ends in one of two ways: it
 * builds the binding from every view found, or it throws a NullPointerException for the first id
 * with no matching view. The fields are final and set only by the constructor, so a binding never
 * points at a different view later.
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
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentHairstyleToolsBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; it is set from the view passed to bind, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The name is kept exactly as the layout id R.id.categoryPreimumBadge; renaming the field alone
   * would break the pairing with that id in bind.
   */
  @NonNull
  public final ImageView categoryPreimumBadge;

  @NonNull
  public final ImageView hairstyleApplyButton;

  @NonNull
  public final MaterialButton hairstyleBrushButton;

  @NonNull
  public final ImageView hairstyleCloseButton;

  @NonNull
  public final ConstraintLayout hairstyleConfigLayout;

  @NonNull
  public final BottomFreeBanner hairstyleFreeBanner;

  @NonNull
  public final FrameLayout hairstyleGroupLayout;

  @NonNull
  public final RecyclerView hairstyleGroupRecycleView;

  @NonNull
  public final FrameLayout hairstyleNoPointsDetectedLayout;

  /**
   * Typed as a TextView, so any TextView subclass under this id binds without error.
   */
  @NonNull
  public final TextView hairstyleNoPointsDetectedText;

  @NonNull
  public final MaterialButton hairstylePreviewButton;

  @NonNull
  public final ConstraintLayout hairstyleToolsLayout;

  @NonNull
  public final RecyclerView hairstyleToolsRecyclerView;

  /**
   * Arguments are stored in the same order as the fields; bind must pass all thirteen views plus
   * the root in exactly this order.
   */
  public FragmentHairstyleToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryPreimumBadge, @NonNull ImageView hairstyleApplyButton,
      @NonNull MaterialButton hairstyleBrushButton, @NonNull ImageView hairstyleCloseButton,
      @NonNull ConstraintLayout hairstyleConfigLayout,
      @NonNull BottomFreeBanner hairstyleFreeBanner, @NonNull FrameLayout hairstyleGroupLayout,
      @NonNull RecyclerView hairstyleGroupRecycleView,
      @NonNull FrameLayout hairstyleNoPointsDetectedLayout,
      @NonNull TextView hairstyleNoPointsDetectedText,
      @NonNull MaterialButton hairstylePreviewButton,
      @NonNull ConstraintLayout hairstyleToolsLayout,
      @NonNull RecyclerView hairstyleToolsRecyclerView) {
    this.rootView = rootView;
    this.categoryPreimumBadge = categoryPreimumBadge;
    this.hairstyleApplyButton = hairstyleApplyButton;
    this.hairstyleBrushButton = hairstyleBrushButton;
    this.hairstyleCloseButton = hairstyleCloseButton;
    this.hairstyleConfigLayout = hairstyleConfigLayout;
    this.hairstyleFreeBanner = hairstyleFreeBanner;
    this.hairstyleGroupLayout = hairstyleGroupLayout;
    this.hairstyleGroupRecycleView = hairstyleGroupRecycleView;
    this.hairstyleNoPointsDetectedLayout = hairstyleNoPointsDetectedLayout;
    this.hairstyleNoPointsDetectedText = hairstyleNoPointsDetectedText;
    this.hairstylePreviewButton = hairstylePreviewButton;
    this.hairstyleToolsLayout = hairstyleToolsLayout;
    this.hairstyleToolsRecyclerView = hairstyleToolsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHairstyleToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // addView below performs the actual attach.
    View root = inflater.inflate(R.layout.fragment_hairstyle_tools, parent, false);
    // The view is added before bind runs, so a missing id throws only after the root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentHairstyleToolsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as an early exit: each failed lookup breaks to the code after it,
    // avoiding a separate throw statement for every view.
    missingId: {
      // Lookups stop at the first null, so when several views are absent only the earliest in this
      // order is reported; fixing it may reveal the next.
      id = R.id.categoryPreimumBadge;
      ImageView categoryPreimumBadge = ViewBindings.findChildViewById(rootView, id);
      if (categoryPreimumBadge == null) {
        break missingId;
      }

      id = R.id.hairstyleApplyButton;
      ImageView hairstyleApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleApplyButton == null) {
        break missingId;
      }

      id = R.id.hairstyleBrushButton;
      MaterialButton hairstyleBrushButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleBrushButton == null) {
        break missingId;
      }

      id = R.id.hairstyleCloseButton;
      ImageView hairstyleCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleCloseButton == null) {
        break missingId;
      }

      id = R.id.hairstyleConfigLayout;
      ConstraintLayout hairstyleConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleConfigLayout == null) {
        break missingId;
      }

      id = R.id.hairstyleFreeBanner;
      BottomFreeBanner hairstyleFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleFreeBanner == null) {
        break missingId;
      }

      id = R.id.hairstyleGroupLayout;
      FrameLayout hairstyleGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleGroupLayout == null) {
        break missingId;
      }

      id = R.id.hairstyleGroupRecycleView;
      RecyclerView hairstyleGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleGroupRecycleView == null) {
        break missingId;
      }

      id = R.id.hairstyleNoPointsDetectedLayout;
      FrameLayout hairstyleNoPointsDetectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleNoPointsDetectedLayout == null) {
        break missingId;
      }

      id = R.id.hairstyleNoPointsDetectedText;
      TextView hairstyleNoPointsDetectedText = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleNoPointsDetectedText == null) {
        break missingId;
      }

      id = R.id.hairstylePreviewButton;
      MaterialButton hairstylePreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstylePreviewButton == null) {
        break missingId;
      }

      id = R.id.hairstyleToolsLayout;
      ConstraintLayout hairstyleToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleToolsLayout == null) {
        break missingId;
      }

      id = R.id.hairstyleToolsRecyclerView;
      RecyclerView hairstyleToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleToolsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; the root cast is unchecked until
      // here.
      return new FragmentHairstyleToolsBinding((ConstraintLayout) rootView, categoryPreimumBadge,
          hairstyleApplyButton, hairstyleBrushButton, hairstyleCloseButton, hairstyleConfigLayout,
          hairstyleFreeBanner, hairstyleGroupLayout, hairstyleGroupRecycleView,
          hairstyleNoPointsDetectedLayout, hairstyleNoPointsDetectedText, hairstylePreviewButton,
          hairstyleToolsLayout, hairstyleToolsRecyclerView);
    }
    // The id is turned back into its resource name only on failure, so a successful bind does no
    // name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
