/*
 * Binds the fragment_hairstyle_brush layout: inflate creates and optionally attaches the root, and
 * bind resolves eight child views plus the brush_toolbar child. bind wraps brush_toolbar in its
 * own BrushToolbarBinding instead of storing it as a view, so those child views are reached
 * through a nested binding. Lookups run in a fixed order and stop at the first absent id, which
 * names the exception.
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

public final class FragmentHairstyleBrushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; it is built from the view with id brush_toolbar, and its own
   * child views are read through it.
   */
  @NonNull
  public final BrushToolbarBinding brushToolbar;

  @NonNull
  public final ImageView hairstyleBrushApplyButton;

  @NonNull
  public final ImageView hairstyleBrushCloseButton;

  @NonNull
  public final ConstraintLayout hairstyleBrushInstrumentLayout;

  @NonNull
  public final MaterialButton hairstyleBrushPreviewButton;

  @NonNull
  public final ConstraintLayout hairstyleBrushPreviewLayout;

  @NonNull
  public final StartPointSeekBar hairstyleBrushSeekBar;

  @NonNull
  public final MaterialButton hairstyleRedoButton;

  @NonNull
  public final MaterialButton hairstyleUndoButton;

  /**
   * The parameter order differs from the field order, with the two ImageViews ahead of the root.
   * bind passes arguments in this same order, so a reorder on either side must be matched on the
   * other; swapping two arguments of the same type would still compile.
   */
  public FragmentHairstyleBrushBinding(@NonNull ImageView hairstyleBrushApplyButton,
      @NonNull ImageView hairstyleBrushCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hairstyleBrushInstrumentLayout,
      @NonNull ConstraintLayout hairstyleBrushPreviewLayout,
      @NonNull BrushToolbarBinding brushToolbar,
      @NonNull StartPointSeekBar hairstyleBrushSeekBar,
      @NonNull MaterialButton hairstyleBrushPreviewButton,
      @NonNull MaterialButton hairstyleRedoButton,
      @NonNull MaterialButton hairstyleUndoButton) {
    this.rootView = rootView;
    this.brushToolbar = brushToolbar;
    this.hairstyleBrushApplyButton = hairstyleBrushApplyButton;
    this.hairstyleBrushCloseButton = hairstyleBrushCloseButton;
    this.hairstyleBrushInstrumentLayout = hairstyleBrushInstrumentLayout;
    this.hairstyleBrushPreviewButton = hairstyleBrushPreviewButton;
    this.hairstyleBrushPreviewLayout = hairstyleBrushPreviewLayout;
    this.hairstyleBrushSeekBar = hairstyleBrushSeekBar;
    this.hairstyleRedoButton = hairstyleRedoButton;
    this.hairstyleUndoButton = hairstyleUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHairstyleBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; attaching is left to the flag check below so the root is
    // added to parent at most once.
    View root = inflater.inflate(R.layout.fragment_hairstyle_brush, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentHairstyleBrushBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hairstyleBrushApplyButton;
      ImageView hairstyleBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleBrushApplyButton == null) {
        break missingId;
      }

      id = R.id.hairstyleBrushCloseButton;
      ImageView hairstyleBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleBrushCloseButton == null) {
        break missingId;
      }

      id = R.id.hairstyleBrushInstrumentLayout;
      ConstraintLayout hairstyleBrushInstrumentLayout = ViewBindings.findChildViewById(rootView,
          id);
      if (hairstyleBrushInstrumentLayout == null) {
        break missingId;
      }

      id = R.id.hairstyleBrushPreviewLayout;
      ConstraintLayout hairstyleBrushPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleBrushPreviewLayout == null) {
        break missingId;
      }

      // Looked up as a plain View because this method only checks that it is present; its children
      // are resolved by the nested bind on the next step.
      id = R.id.brush_toolbar;
      View brushToolbar = ViewBindings.findChildViewById(rootView, id);
      if (brushToolbar == null) {
        break missingId;
      }
      // Any exception from BrushToolbarBinding.bind is not caught here, so a problem inside the
      // toolbar surfaces with that binding's own message rather than this method's.
      BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

      id = R.id.hairstyleBrushSeekBar;
      StartPointSeekBar hairstyleBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleBrushSeekBar == null) {
        break missingId;
      }

      id = R.id.hairstyleBrushPreviewButton;
      MaterialButton hairstyleBrushPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleBrushPreviewButton == null) {
        break missingId;
      }

      id = R.id.hairstyleRedoButton;
      MaterialButton hairstyleRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleRedoButton == null) {
        break missingId;
      }

      id = R.id.hairstyleUndoButton;
      MaterialButton hairstyleUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (hairstyleUndoButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup passes, so a wrong root type
      // is reported only when no id is missing.
      return new FragmentHairstyleBrushBinding(hairstyleBrushApplyButton, hairstyleBrushCloseButton,
          (ConstraintLayout) rootView, hairstyleBrushInstrumentLayout, hairstyleBrushPreviewLayout,
          binding_brushToolbar, hairstyleBrushSeekBar, hairstyleBrushPreviewButton,
          hairstyleRedoButton, hairstyleUndoButton);
    }
    // id still holds the value from the failed search, so the message names that view's resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
