/*
 * Binds the fragment_makeup_brush layout: eight child views, a nested BrushToolbarBinding built
 * from the brush_toolbar child, and the ConstraintLayout root. inflate creates and optionally
 * attaches the root, then calls bind. bind checks the ids in a fixed order, binds the toolbar
 * through its own bind method, and either builds the object or throws naming the first missing id.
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

public final class FragmentMakeupBrushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the brush_toolbar child rather than the view itself; the
   * toolbar's children are reached through it.
   */
  @NonNull
  public final BrushToolbarBinding brushToolbar;

  @NonNull
  public final ImageView makeupBrushApplyButton;

  @NonNull
  public final ImageView makeupBrushCloseButton;

  @NonNull
  public final ConstraintLayout makeupBrushInstrumentLayout;

  @NonNull
  public final MaterialButton makeupBrushPreviewButton;

  @NonNull
  public final ConstraintLayout makeupBrushPreviewLayout;

  @NonNull
  public final StartPointSeekBar makeupBrushSeekBar;

  @NonNull
  public final MaterialButton makeupRedoButton;

  @NonNull
  public final MaterialButton makeupUndoButton;

  /**
   * The constructor's parameter order is not the field order: the apply and close buttons come
   * before the root. bind passes arguments in this same order, so the two must change together,
   * and several parameters share a type, so a swap would still compile.
   */
  public FragmentMakeupBrushBinding(@NonNull ImageView makeupBrushApplyButton,
      @NonNull ImageView makeupBrushCloseButton, @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout makeupBrushInstrumentLayout,
      @NonNull ConstraintLayout makeupBrushPreviewLayout,
      @NonNull BrushToolbarBinding brushToolbar,
      @NonNull StartPointSeekBar makeupBrushSeekBar,
      @NonNull MaterialButton makeupBrushPreviewButton, @NonNull MaterialButton makeupRedoButton,
      @NonNull MaterialButton makeupUndoButton) {
    this.rootView = rootView;
    this.brushToolbar = brushToolbar;
    this.makeupBrushApplyButton = makeupBrushApplyButton;
    this.makeupBrushCloseButton = makeupBrushCloseButton;
    this.makeupBrushInstrumentLayout = makeupBrushInstrumentLayout;
    this.makeupBrushPreviewButton = makeupBrushPreviewButton;
    this.makeupBrushPreviewLayout = makeupBrushPreviewLayout;
    this.makeupBrushSeekBar = makeupBrushSeekBar;
    this.makeupRedoButton = makeupRedoButton;
    this.makeupUndoButton = makeupUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeupBrushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent is passed only so the root can take layout params from
    // it.
    View root = inflater.inflate(R.layout.fragment_makeup_brush, parent, false);
    // A true flag needs a non-null parent; the root is attached before bind, so a bind failure
    // leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentMakeupBrushBinding bind(@NonNull View rootView) {
    int id;
    // Every failed search breaks here, skipping the return and reaching the throw after the block.
    missingId: {
      id = R.id.makeupBrushApplyButton;
      ImageView makeupBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushApplyButton == null) {
        break missingId;
      }

      id = R.id.makeupBrushCloseButton;
      ImageView makeupBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushCloseButton == null) {
        break missingId;
      }

      id = R.id.makeupBrushInstrumentLayout;
      ConstraintLayout makeupBrushInstrumentLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushInstrumentLayout == null) {
        break missingId;
      }

      id = R.id.makeupBrushPreviewLayout;
      ConstraintLayout makeupBrushPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushPreviewLayout == null) {
        break missingId;
      }

      // The toolbar uses the id brush_toolbar and is searched as a plain View, since only the
      // nested binding needs its concrete type.
      id = R.id.brush_toolbar;
      View brushToolbar = ViewBindings.findChildViewById(rootView, id);
      if (brushToolbar == null) {
        break missingId;
      }
      // Exceptions thrown inside BrushToolbarBinding.bind pass through uncaught, so a toolbar
      // problem is reported by that binding rather than by the throw below.
      BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

      id = R.id.makeupBrushSeekBar;
      StartPointSeekBar makeupBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushSeekBar == null) {
        break missingId;
      }

      id = R.id.makeupBrushPreviewButton;
      MaterialButton makeupBrushPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushPreviewButton == null) {
        break missingId;
      }

      id = R.id.makeupRedoButton;
      MaterialButton makeupRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupRedoButton == null) {
        break missingId;
      }

      id = R.id.makeupUndoButton;
      MaterialButton makeupUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupUndoButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded and the toolbar binding was built; the root cast
      // is the last step that can fail.
      return new FragmentMakeupBrushBinding(makeupBrushApplyButton, makeupBrushCloseButton,
          (ConstraintLayout) rootView, makeupBrushInstrumentLayout, makeupBrushPreviewLayout,
          binding_brushToolbar, makeupBrushSeekBar, makeupBrushPreviewButton, makeupRedoButton,
          makeupUndoButton);
    }
    // getResourceName gives the package:type/name form of id, for example ending in
    // id/makeupUndoButton if that last lookup were the only one to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
