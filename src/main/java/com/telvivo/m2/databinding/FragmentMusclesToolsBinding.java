/*
 * Binds the fragment_muscles_tools layout, the largest here, with fourteen typed child views and a
 * ConstraintLayout root. inflate builds the tree unattached, adds it to parent when the flag is
 * set, and then calls bind. bind searches the ids one by one in field order and either builds the
 * binding from every view or throws a NullPointerException naming the first id with no match. All
 * fields are public, final and set once, so a binding keeps the views it was created with.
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

public final class FragmentMusclesToolsBinding implements ViewBinding {
  /**
   * Set from the view given to bind, and returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView musclesApplyButton;

  @NonNull
  public final MaterialButton musclesBrushButton;

  @NonNull
  public final ImageView musclesCloseButton;

  @NonNull
  public final ConstraintLayout musclesConfigLayout;

  @NonNull
  public final BottomFreeBanner musclesFreeBanner;

  @NonNull
  public final FrameLayout musclesNoPointsDetectedLayout;

  /**
   * Typed as TextView, so any TextView subclass in the layout satisfies this lookup.
   */
  @NonNull
  public final TextView musclesNoPointsDetectedText;

  @NonNull
  public final MaterialButton musclesPreviewButton;

  @NonNull
  public final MaterialButton musclesRedoButton;

  /**
   * The app's StartPointSeekBar; a different class under this id fails at the assignment in bind
   * with ClassCastException.
   */
  @NonNull
  public final StartPointSeekBar musclesSeekBar;

  @NonNull
  public final ImageView musclesToolPremiumIcon;

  @NonNull
  public final ConstraintLayout musclesToolsLayout;

  @NonNull
  public final RecyclerView musclesToolsRecyclerView;

  @NonNull
  public final MaterialButton musclesUndoButton;

  /**
   * Fourteen child views plus the root, in field order; bind must supply them in exactly this
   * sequence, and several share a type, so a swapped pair would still compile.
   */
  public FragmentMusclesToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView musclesApplyButton, @NonNull MaterialButton musclesBrushButton,
      @NonNull ImageView musclesCloseButton, @NonNull ConstraintLayout musclesConfigLayout,
      @NonNull BottomFreeBanner musclesFreeBanner,
      @NonNull FrameLayout musclesNoPointsDetectedLayout,
      @NonNull TextView musclesNoPointsDetectedText, @NonNull MaterialButton musclesPreviewButton,
      @NonNull MaterialButton musclesRedoButton, @NonNull StartPointSeekBar musclesSeekBar,
      @NonNull ImageView musclesToolPremiumIcon, @NonNull ConstraintLayout musclesToolsLayout,
      @NonNull RecyclerView musclesToolsRecyclerView, @NonNull MaterialButton musclesUndoButton) {
    this.rootView = rootView;
    this.musclesApplyButton = musclesApplyButton;
    this.musclesBrushButton = musclesBrushButton;
    this.musclesCloseButton = musclesCloseButton;
    this.musclesConfigLayout = musclesConfigLayout;
    this.musclesFreeBanner = musclesFreeBanner;
    this.musclesNoPointsDetectedLayout = musclesNoPointsDetectedLayout;
    this.musclesNoPointsDetectedText = musclesNoPointsDetectedText;
    this.musclesPreviewButton = musclesPreviewButton;
    this.musclesRedoButton = musclesRedoButton;
    this.musclesSeekBar = musclesSeekBar;
    this.musclesToolPremiumIcon = musclesToolPremiumIcon;
    this.musclesToolsLayout = musclesToolsLayout;
    this.musclesToolsRecyclerView = musclesToolsRecyclerView;
    this.musclesUndoButton = musclesUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusclesToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that only the explicit addView below attaches it.
    View root = inflater.inflate(R.layout.fragment_muscles_tools, parent, false);
    // A null parent combined with a true flag throws at addView, before any lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentMusclesToolsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break here leaves id naming the failed search; later ids
    // are not checked.
    missingId: {
      // With fourteen required views, several may be missing at once, but only the earliest in
      // this order appears in the exception.
      id = R.id.musclesApplyButton;
      ImageView musclesApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesApplyButton == null) {
        break missingId;
      }

      id = R.id.musclesBrushButton;
      MaterialButton musclesBrushButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushButton == null) {
        break missingId;
      }

      id = R.id.musclesCloseButton;
      ImageView musclesCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesCloseButton == null) {
        break missingId;
      }

      id = R.id.musclesConfigLayout;
      ConstraintLayout musclesConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (musclesConfigLayout == null) {
        break missingId;
      }

      id = R.id.musclesFreeBanner;
      BottomFreeBanner musclesFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (musclesFreeBanner == null) {
        break missingId;
      }

      id = R.id.musclesNoPointsDetectedLayout;
      FrameLayout musclesNoPointsDetectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (musclesNoPointsDetectedLayout == null) {
        break missingId;
      }

      id = R.id.musclesNoPointsDetectedText;
      TextView musclesNoPointsDetectedText = ViewBindings.findChildViewById(rootView, id);
      if (musclesNoPointsDetectedText == null) {
        break missingId;
      }

      id = R.id.musclesPreviewButton;
      MaterialButton musclesPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesPreviewButton == null) {
        break missingId;
      }

      id = R.id.musclesRedoButton;
      MaterialButton musclesRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesRedoButton == null) {
        break missingId;
      }

      id = R.id.musclesSeekBar;
      StartPointSeekBar musclesSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musclesSeekBar == null) {
        break missingId;
      }

      id = R.id.musclesToolPremiumIcon;
      ImageView musclesToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
      if (musclesToolPremiumIcon == null) {
        break missingId;
      }

      id = R.id.musclesToolsLayout;
      ConstraintLayout musclesToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (musclesToolsLayout == null) {
        break missingId;
      }

      id = R.id.musclesToolsRecyclerView;
      RecyclerView musclesToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (musclesToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.musclesUndoButton;
      MaterialButton musclesUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesUndoButton == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast to ConstraintLayout can
      // still throw ClassCastException.
      return new FragmentMusclesToolsBinding((ConstraintLayout) rootView, musclesApplyButton,
          musclesBrushButton, musclesCloseButton, musclesConfigLayout, musclesFreeBanner,
          musclesNoPointsDetectedLayout, musclesNoPointsDetectedText, musclesPreviewButton,
          musclesRedoButton, musclesSeekBar, musclesToolPremiumIcon, musclesToolsLayout,
          musclesToolsRecyclerView, musclesUndoButton);
    }
    // For example, if musclesToolPremiumIcon were the only absent view, the ten lookups before it
    // pass, id equals R.id.musclesToolPremiumIcon, and the message ends in
    // id/musclesToolPremiumIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
