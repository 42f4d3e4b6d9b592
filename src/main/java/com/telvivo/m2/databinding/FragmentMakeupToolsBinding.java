/*
 * Binds the fragment_makeup_tools layout to eleven typed child views and its ConstraintLayout
 * root. inflate builds the tree detached, attaches it when the flag is set, and passes the root to
 * bind. bind resolves each id in declaration order, stores all of them through the constructor,
 * and throws on the first one that has no matching view.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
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

public final class FragmentMakeupToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView makeupApplyButton;

  @NonNull
  public final MaterialButton makeupBrushButton;

  @NonNull
  public final ImageView makeupCloseButton;

  @NonNull
  public final ConstraintLayout makeupConfigLayout;

  /**
   * The app's BottomFreeBanner type; a view of another class with this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final BottomFreeBanner makeupFreeBanner;

  @NonNull
  public final FrameLayout makeupGroupLayout;

  @NonNull
  public final RecyclerView makeupGroupRecycleView;

  @NonNull
  public final MaterialButton makeupPreviewButton;

  /**
   * The app's StartPointSeekBar; the assignment in bind enforces this class for the view with this
   * id.
   */
  @NonNull
  public final StartPointSeekBar makeupSeekBar;

  @NonNull
  public final ConstraintLayout makeupToolsLayout;

  @NonNull
  public final RecyclerView makeupToolsRecyclerView;

  /**
   * Stores each argument in the field of the same name; it performs no lookups or checks of its
   * own.
   */
  public FragmentMakeupToolsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView makeupApplyButton, @NonNull MaterialButton makeupBrushButton,
      @NonNull ImageView makeupCloseButton, @NonNull ConstraintLayout makeupConfigLayout,
      @NonNull BottomFreeBanner makeupFreeBanner, @NonNull FrameLayout makeupGroupLayout,
      @NonNull RecyclerView makeupGroupRecycleView, @NonNull MaterialButton makeupPreviewButton,
      @NonNull StartPointSeekBar makeupSeekBar, @NonNull ConstraintLayout makeupToolsLayout,
      @NonNull RecyclerView makeupToolsRecyclerView) {
    this.rootView = rootView;
    this.makeupApplyButton = makeupApplyButton;
    this.makeupBrushButton = makeupBrushButton;
    this.makeupCloseButton = makeupCloseButton;
    this.makeupConfigLayout = makeupConfigLayout;
    this.makeupFreeBanner = makeupFreeBanner;
    this.makeupGroupLayout = makeupGroupLayout;
    this.makeupGroupRecycleView = makeupGroupRecycleView;
    this.makeupPreviewButton = makeupPreviewButton;
    this.makeupSeekBar = makeupSeekBar;
    this.makeupToolsLayout = makeupToolsLayout;
    this.makeupToolsRecyclerView = makeupToolsRecyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMakeupToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but unattached; the root gains layout params from parent, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_makeup_tools, parent, false);
    // When attaching, a null parent throws NullPointerException, and this happens before any id is
    // checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentMakeupToolsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits by break on the first null lookup, so later ids are never searched
    // once one is missing.
    missingId: {
      id = R.id.makeupApplyButton;
      // The result is cast to ImageView on assignment because findChildViewById is generic; null
      // means the id is absent under rootView.
      ImageView makeupApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupApplyButton == null) {
        break missingId;
      }

      id = R.id.makeupBrushButton;
      MaterialButton makeupBrushButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupBrushButton == null) {
        break missingId;
      }

      id = R.id.makeupCloseButton;
      ImageView makeupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupCloseButton == null) {
        break missingId;
      }

      id = R.id.makeupConfigLayout;
      ConstraintLayout makeupConfigLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeupConfigLayout == null) {
        break missingId;
      }

      id = R.id.makeupFreeBanner;
      BottomFreeBanner makeupFreeBanner = ViewBindings.findChildViewById(rootView, id);
      if (makeupFreeBanner == null) {
        break missingId;
      }

      id = R.id.makeupGroupLayout;
      FrameLayout makeupGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeupGroupLayout == null) {
        break missingId;
      }

      id = R.id.makeupGroupRecycleView;
      RecyclerView makeupGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (makeupGroupRecycleView == null) {
        break missingId;
      }

      id = R.id.makeupPreviewButton;
      MaterialButton makeupPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (makeupPreviewButton == null) {
        break missingId;
      }

      id = R.id.makeupSeekBar;
      StartPointSeekBar makeupSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (makeupSeekBar == null) {
        break missingId;
      }

      id = R.id.makeupToolsLayout;
      ConstraintLayout makeupToolsLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeupToolsLayout == null) {
        break missingId;
      }

      id = R.id.makeupToolsRecyclerView;
      RecyclerView makeupToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (makeupToolsRecyclerView == null) {
        break missingId;
      }

      // Runs only after all eleven lookups pass; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentMakeupToolsBinding((ConstraintLayout) rootView, makeupApplyButton,
          makeupBrushButton, makeupCloseButton, makeupConfigLayout, makeupFreeBanner,
          makeupGroupLayout, makeupGroupRecycleView, makeupPreviewButton, makeupSeekBar,
          makeupToolsLayout, makeupToolsRecyclerView);
    }
    // id was set just before the failed search, so its resource name identifies the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
