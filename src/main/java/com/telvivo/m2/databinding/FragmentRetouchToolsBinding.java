/*
 * Binds the views of the fragment_retouch_tools layout to typed final fields. Callers either call
 * inflate, which builds the tree, attaches it to a parent when asked and then calls bind, or call
 * bind directly on a tree they have already inflated. bind looks up each required child and throws
 * at the first one that is absent. Otherwise it constructs the binding around the root
 * ConstraintLayout, which getRoot returns.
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
 * Holds only references; it creates no views of its own and sets nothing on the views it is given.
 */
public final class FragmentRetouchToolsBinding implements ViewBinding {
  /**
   * The same object as the View handed to bind, narrowed to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView retouchApplyButton;

  @NonNull
  public final ImageView retouchCloseButton;

  @NonNull
  public final ConstraintLayout retouchConfigLayout;

  @NonNull
  public final MaterialButton retouchPreviewButton;

  @NonNull
  public final MaterialButton retouchRedoButton;

  @NonNull
  public final StartPointSeekBar retouchSeekBar;

  @NonNull
  public final ConstraintLayout retouchToolsLayout;

  /**
   * A RecyclerView from the layout; its adapter and layout manager are not set here and are left
   * to the caller.
   */
  @NonNull
  public final RecyclerView retouchToolsRecyclerView;

  @NonNull
  public final MaterialButton retouchUndoButton;

  /**
   * Parameter order must match the call at the end of bind, since all views are passed
   * positionally.
   */
  public FragmentRetouchToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView retouchApplyButton, @NonNull ImageView retouchCloseButton,
      @NonNull ConstraintLayout retouchConfigLayout, @NonNull BottomFreeBanner retouchFreeBanner,
      @NonNull MaterialButton retouchPreviewButton, @NonNull MaterialButton retouchRedoButton,
      @NonNull StartPointSeekBar retouchSeekBar, @NonNull ConstraintLayout retouchToolsLayout,
      @NonNull RecyclerView retouchToolsRecyclerView, @NonNull MaterialButton retouchUndoButton) {
    this.rootView = rootView;
    this.retouchApplyButton = retouchApplyButton;
    this.retouchCloseButton = retouchCloseButton;
    this.retouchConfigLayout = retouchConfigLayout;
    this.retouchPreviewButton = retouchPreviewButton;
    this.retouchRedoButton = retouchRedoButton;
    this.retouchSeekBar = retouchSeekBar;
    this.retouchToolsLayout = retouchToolsLayout;
    this.retouchToolsRecyclerView = retouchToolsRecyclerView;
    this.retouchUndoButton = retouchUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRetouchToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated by that parent, yet attach
    // stays false so the inflater returns the root itself; attaching happens on the next lines. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_retouch_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentRetouchToolsBinding bind(@NonNull View rootView) {
    // Left unassigned at declaration; each step sets it before its lookup, which makes it
    // definitely assigned when the error path reads it.
    int id;
    // Any break leaves this block and skips the return, so apart from the return the only way out
    // is the throw below.
    missingId: {
      id = R.id.retouchApplyButton;
      // findChildViewById is generic, so the result is cast to ImageView on assignment; a view of
      // another type under this id throws ClassCastException instead of returning null.
      ImageView retouchApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (retouchApplyButton == null) {
        break missingId;
      }

      id = R.id.retouchCloseButton;
      ImageView retouchCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (retouchCloseButton == null) {
        break missingId;
      }

      id = R.id.retouchConfigLayout;
      ConstraintLayout retouchConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (retouchConfigLayout == null) {
        break missingId;
      }

      id = R.id.retouchFreeBanner;
      BottomFreeBanner retouchFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (retouchFreeBanner == null) {
        break missingId;
      }

      id = R.id.retouchPreviewButton;
      MaterialButton retouchPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (retouchPreviewButton == null) {
        break missingId;
      }

      id = R.id.retouchRedoButton;
      MaterialButton retouchRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (retouchRedoButton == null) {
        break missingId;
      }

      id = R.id.retouchSeekBar;
      StartPointSeekBar retouchSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (retouchSeekBar == null) {
        break missingId;
      }

      id = R.id.retouchToolsLayout;
      ConstraintLayout retouchToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolsLayout == null) {
        break missingId;
      }

      id = R.id.retouchToolsRecyclerView;
      RecyclerView retouchToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (retouchToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.retouchUndoButton;
      MaterialButton retouchUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (retouchUndoButton == null) {
        break missingId;
      }

      return new FragmentRetouchToolsBinding((ConstraintLayout) rootView, retouchApplyButton,
          retouchCloseButton, retouchConfigLayout, retouchFreeBanner, retouchPreviewButton,
          retouchRedoButton, retouchSeekBar, retouchToolsLayout, retouchToolsRecyclerView,
          retouchUndoButton);
    }
    // Turns the failed id back into its resource name for the message, for example one ending in
    // id/retouchUndoButton when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
