package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binds the undo, redo and preview buttons plus two RecyclerViews, held in final fields set once.
 */
public final class FragmentMainToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainToolsContainer;

  @NonNull
  public final MaterialButton mainToolsPreviewButton;

  @NonNull
  public final RecyclerView mainToolsRecyclerView;

  @NonNull
  public final MaterialButton mainToolsRedoButton;

  @NonNull
  public final RecyclerView mainToolsTabRecyclerView;

  @NonNull
  public final MaterialButton mainToolsUndoButton;

  /**
   * Three MaterialButtons and two RecyclerViews arrive by position. Swapping undo and redo, or the
   * two lists, still compiles.
   */
  public FragmentMainToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainToolsContainer, @NonNull MaterialButton mainToolsPreviewButton,
      @NonNull RecyclerView mainToolsRecyclerView, @NonNull MaterialButton mainToolsRedoButton,
      @NonNull RecyclerView mainToolsTabRecyclerView,
      @NonNull MaterialButton mainToolsUndoButton) {
    this.rootView = rootView;
    this.mainToolsContainer = mainToolsContainer;
    this.mainToolsPreviewButton = mainToolsPreviewButton;
    this.mainToolsRecyclerView = mainToolsRecyclerView;
    this.mainToolsRedoButton = mainToolsRedoButton;
    this.mainToolsTabRecyclerView = mainToolsTabRecyclerView;
    this.mainToolsUndoButton = mainToolsUndoButton;
  }

  /**
   * Returns the ConstraintLayout root typed as View.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
