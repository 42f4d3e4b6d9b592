/*
 * Exposes the views of the fragment_skin_tools layout as typed final fields. inflate builds the
 * view tree from that layout, attaches it to the parent on request and calls bind. bind finds each
 * required child and throws with the name of the first missing id, or else passes all of them to
 * the constructor. getRoot returns the ConstraintLayout at the top.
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
 * All fields are final and set in one place, the constructor, so a binding always refers to the
 * views it was built with.
 */
public final class FragmentSkinToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView skinApplyButton;

  @NonNull
  public final ImageView skinCloseButton;

  @NonNull
  public final ConstraintLayout skinConfigLayout;

  /**
   * Typed as the app's BottomFreeBanner; bind requires a view of that class under id
   * skinFreeBanner.
   */
  @NonNull
  public final BottomFreeBanner skinFreeBanner;

  @NonNull
  public final MaterialButton skinPreviewButton;

  @NonNull
  public final MaterialButton skinRedoButton;

  /**
   * A StartPointSeekBar under id skinSeekBar; a plain SeekBar in the layout would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final StartPointSeekBar skinSeekBar;

  @NonNull
  public final ConstraintLayout skinToolsLayout;

  @NonNull
  public final RecyclerView skinToolsRecyclerView;

  @NonNull
  public final MaterialButton skinUndoButton;

  /**
   * Arguments arrive positionally from bind, in this same order.
   */
  public FragmentSkinToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView skinApplyButton, @NonNull ImageView skinCloseButton,
      @NonNull ConstraintLayout skinConfigLayout, @NonNull BottomFreeBanner skinFreeBanner,
      @NonNull MaterialButton skinPreviewButton, @NonNull MaterialButton skinRedoButton,
      @NonNull StartPointSeekBar skinSeekBar, @NonNull ConstraintLayout skinToolsLayout,
      @NonNull RecyclerView skinToolsRecyclerView, @NonNull MaterialButton skinUndoButton) {
    this.rootView = rootView;
    this.skinApplyButton = skinApplyButton;
    this.skinCloseButton = skinCloseButton;
    this.skinConfigLayout = skinConfigLayout;
    this.skinFreeBanner = skinFreeBanner;
    this.skinPreviewButton = skinPreviewButton;
    this.skinRedoButton = skinRedoButton;
    this.skinSeekBar = skinSeekBar;
    this.skinToolsLayout = skinToolsLayout;
    this.skinToolsRecyclerView = skinToolsRecyclerView;
    this.skinUndoButton = skinUndoButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passes the parent so the root's layout params come from it, but with attach false so the
   * inflater returns the root. It then adds the root itself when attachToParent is true, which
   * throws NullPointerException if parent is null.
   */
  @NonNull
  public static FragmentSkinToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_skin_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentSkinToolsBinding bind(@NonNull View rootView) {
    // The id currently being looked up; a break leaves it pointing at the missing view.
    int id;
    missingId: {
      // The order of these lookups sets which id is reported first; with skinApplyButton and
      // skinSeekBar both absent, the message names skinApplyButton.
      id = R.id.skinApplyButton;
      ImageView skinApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (skinApplyButton == null) {
        break missingId;
      }

      id = R.id.skinCloseButton;
      ImageView skinCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (skinCloseButton == null) {
        break missingId;
      }

      id = R.id.skinConfigLayout;
      ConstraintLayout skinConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (skinConfigLayout == null) {
        break missingId;
      }

      id = R.id.skinFreeBanner;
      BottomFreeBanner skinFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (skinFreeBanner == null) {
        break missingId;
      }

      id = R.id.skinPreviewButton;
      MaterialButton skinPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (skinPreviewButton == null) {
        break missingId;
      }

      id = R.id.skinRedoButton;
      MaterialButton skinRedoButton = ViewBindings.findChildViewById(rootView, id);
      if (skinRedoButton == null) {
        break missingId;
      }

      id = R.id.skinSeekBar;
      StartPointSeekBar skinSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (skinSeekBar == null) {
        break missingId;
      }

      id = R.id.skinToolsLayout;
      ConstraintLayout skinToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (skinToolsLayout == null) {
        break missingId;
      }

      id = R.id.skinToolsRecyclerView;
      RecyclerView skinToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (skinToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.skinUndoButton;
      MaterialButton skinUndoButton = ViewBindings.findChildViewById(rootView, id);
      if (skinUndoButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentSkinToolsBinding((ConstraintLayout) rootView, skinApplyButton,
          skinCloseButton, skinConfigLayout, skinFreeBanner, skinPreviewButton, skinRedoButton,
          skinSeekBar, skinToolsLayout, skinToolsRecyclerView, skinUndoButton);
    }
    // getResourceName maps the id to its package:type/name string, for example one ending in
    // id/skinUndoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
