/*
 * Binds the fragment_muscles_brush layout to eight child views, a nested BrushToolbarBinding, and
 * its ConstraintLayout root. inflate makes the tree and may add it to parent, then calls bind.
 * bind looks up the ids in a fixed order, wraps the brush_toolbar child in its own binding, and
 * either constructs this object or throws a NullPointerException with the first missing id's
 * resource name.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentMusclesBrushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The toolbar is held as its own binding built from the brush_toolbar child, so its buttons are
   * fields of that object.
   */
  @NonNull
  public final BrushToolbarBinding brushToolbar;

  @NonNull
  public final ImageView musclesBrushApplyButton;

  @NonNull
  public final ImageView musclesBrushCloseButton;

  @NonNull
  public final ConstraintLayout musclesBrushInstrumentLayout;

  @NonNull
  public final MaterialButton musclesBrushPreviewButton;

  @NonNull
  public final ConstraintLayout musclesBrushPreviewLayout;

  @NonNull
  public final StartPointSeekBar musclesBrushSeekBar;

  @NonNull
  public final MaterialButton musclesRedoButton;

  @NonNull
  public final MaterialButton musclesUndoButton;

  /**
   * The apply and close buttons come before the root in this parameter list, unlike the field
   * order; bind relies on this exact sequence, and several parameters share types, so a swap would
   * not fail to compile.
   */
  public FragmentMusclesBrushBinding(@NonNull ImageView musclesBrushApplyButton,
      @NonNull ImageView musclesBrushCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout musclesBrushInstrumentLayout,
      @NonNull ConstraintLayout musclesBrushPreviewLayout,
      @NonNull BrushToolbarBinding brushToolbar,
      @NonNull StartPointSeekBar musclesBrushSeekBar,
      @NonNull MaterialButton musclesBrushPreviewButton, @NonNull MaterialButton musclesRedoButton,
      @NonNull MaterialButton musclesUndoButton) {
    this.rootView = rootView;
    this.brushToolbar = brushToolbar;
    this.musclesBrushApplyButton = musclesBrushApplyButton;
    this.musclesBrushCloseButton = musclesBrushCloseButton;
    this.musclesBrushInstrumentLayout = musclesBrushInstrumentLayout;
    this.musclesBrushPreviewButton = musclesBrushPreviewButton;
    this.musclesBrushPreviewLayout = musclesBrushPreviewLayout;
    this.musclesBrushSeekBar = musclesBrushSeekBar;
    this.musclesRedoButton = musclesRedoButton;
    this.musclesUndoButton = musclesUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusclesBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag below decides whether the root is added to parent.
    View root = inflater.inflate(R.layout.fragment_muscles_brush, parent, false);
    // parent is dereferenced without a null check, so attaching requires a real parent; the root
    // joins parent before bind can fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentMusclesBrushBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block, past the return, to the resource-name lookup and
    // throw.
    missingId: {
      id = R.id.musclesBrushApplyButton;
      ImageView musclesBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushApplyButton == null) {
        break missingId;
      }

      id = R.id.musclesBrushCloseButton;
      ImageView musclesBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushCloseButton == null) {
        break missingId;
      }

      id = R.id.musclesBrushInstrumentLayout;
      ConstraintLayout musclesBrushInstrumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushInstrumentLayout == null) {
        break missingId;
      }

      id = R.id.musclesBrushPreviewLayout;
      ConstraintLayout musclesBrushPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushPreviewLayout == null) {
        break missingId;
      }

      // This id uses an underscore name unlike the rest, so the layout must declare it as
      // brush_toolbar.
      id = R.id.brush_toolbar;
      View brushToolbar = ViewBindings.findChildViewById(rootView, id);
      if (brushToolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here, so toolbar failures carry that
      // binding's message.
      BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

      id = R.id.musclesBrushSeekBar;
      StartPointSeekBar musclesBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushSeekBar == null) {
        break missingId;
      }

      id = R.id.musclesBrushPreviewButton;
      MaterialButton musclesBrushPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesBrushPreviewButton == null) {
        break missingId;
      }

      id = R.id.musclesRedoButton;
      MaterialButton musclesRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesRedoButton == null) {
        break missingId;
      }

      id = R.id.musclesUndoButton;
      MaterialButton musclesUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (musclesUndoButton == null) {
        break missingId;
      }

      // Reached only after every view and the toolbar binding were found; a non-ConstraintLayout
      // root then throws ClassCastException.
      return new FragmentMusclesBrushBinding(musclesBrushApplyButton, musclesBrushCloseButton,
          (ConstraintLayout) rootView, musclesBrushInstrumentLayout, musclesBrushPreviewLayout,
          binding_brushToolbar, musclesBrushSeekBar, musclesBrushPreviewButton, musclesRedoButton,
          musclesUndoButton);
    }
    // Converts the failing id into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
