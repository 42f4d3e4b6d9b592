/*
 * Binds the fragment_main_tools layout to six typed child views and its ConstraintLayout root.
 * inflate creates the tree, adds it to parent only when the flag is set, and then calls bind. bind
 * resolves the six ids in order and either returns a filled binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentMainToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so bind fails with ClassCastException if the view with this id is a
   * different ViewGroup.
   */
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
   * Plain assignments with no checks; bind is the path that guarantees every argument was found.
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

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false at inflate time, the root is not added here; the branch below adds
    // it at most once.
    View root = inflater.inflate(R.layout.fragment_main_tools, parent, false);
    // A null parent with a true flag throws NullPointerException at addView before any lookup
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentMainToolsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the break target always sees the id of the view that failed.
    missingId: {
      id = R.id.mainToolsContainer;
      LinearLayout mainToolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsContainer == null) {
        break missingId;
      }

      id = R.id.mainToolsPreviewButton;
      MaterialButton mainToolsPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsPreviewButton == null) {
        break missingId;
      }

      id = R.id.mainToolsRecyclerView;
      RecyclerView mainToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainToolsRedoButton;
      MaterialButton mainToolsRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsRedoButton == null) {
        break missingId;
      }

      id = R.id.mainToolsTabRecyclerView;
      RecyclerView mainToolsTabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsTabRecyclerView == null) {
        break missingId;
      }

      id = R.id.mainToolsUndoButton;
      MaterialButton mainToolsUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (mainToolsUndoButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with ClassCastException here, after all six
      // views were found.
      return new FragmentMainToolsBinding((ConstraintLayout) rootView, mainToolsContainer,
          mainToolsPreviewButton, mainToolsRecyclerView, mainToolsRedoButton,
          mainToolsTabRecyclerView, mainToolsUndoButton);
    }
    // For example, if only mainToolsTabRecyclerView were missing, the first four lookups succeed,
    // id equals R.id.mainToolsTabRecyclerView, and the message ends in
    // id/mainToolsTabRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
