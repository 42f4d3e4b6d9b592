/*
 * Binds the fragment_main_view layout, whose root is a CoordinatorLayout rather than the
 * ConstraintLayout used by the other bindings here. inflate creates the tree and may add it to
 * parent, then bind resolves twelve child views by id in a fixed order. Several fields use the
 * app's own view classes, so the layout must declare those exact classes or subclasses for the
 * assignments in bind to succeed. On the first missing id bind throws, so no binding exists with
 * partly resolved views.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.core_ui.widgets.HumansOverlayView;
import com.telvivo.m2.opengl.view.MainSurfaceView;
import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentMainViewBinding implements ViewBinding {
  /**
   * A CoordinatorLayout, so the cast in bind and the type getRoot returns both depend on the
   * layout's root being that class.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Declared as TextView while the neighbouring text fields are AppCompatTextView; bind accepts
   * any TextView here but needs AppCompatTextView for those.
   */
  @NonNull
  public final TextView mainViewBrushConfigType;

  @NonNull
  public final ImageView mainViewBrushImage;

  @NonNull
  public final ImageView mainViewBrushImagePreview;

  @NonNull
  public final FrameLayout mainViewBrushPreviewContainer;

  @NonNull
  public final AppCompatTextView mainViewNotFoundDescription;

  @NonNull
  public final AppCompatTextView mainViewNotFoundHeader;

  @NonNull
  public final ImageView mainViewNotFoundIcon;

  @NonNull
  public final ConstraintLayout mainViewNotFoundLayout;

  /**
   * The app's HumansOverlayView; the assignment in bind requires the view with this id to be that
   * class or a subclass.
   */
  @NonNull
  public final HumansOverlayView mainViewPersonSelector;

  /**
   * The app's MainSurfaceView, resolved like any other child; a different class under this id
   * fails with ClassCastException in bind.
   */
  @NonNull
  public final MainSurfaceView mainViewSurface;

  @NonNull
  public final ImageView mainViewSwapCover;

  /**
   * The app's SurfaceZoomLayout; like the other app-specific types, a mismatch surfaces as
   * ClassCastException during bind, not as the missing-view exception.
   */
  @NonNull
  public final SurfaceZoomLayout mainViewZoomLayout;

  /**
   * Takes the root first and the twelve children in field order; bind passes them in exactly this
   * sequence.
   */
  public FragmentMainViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView mainViewBrushConfigType, @NonNull ImageView mainViewBrushImage,
      @NonNull ImageView mainViewBrushImagePreview,
      @NonNull FrameLayout mainViewBrushPreviewContainer,
      @NonNull AppCompatTextView mainViewNotFoundDescription,
      @NonNull AppCompatTextView mainViewNotFoundHeader, @NonNull ImageView mainViewNotFoundIcon,
      @NonNull ConstraintLayout mainViewNotFoundLayout,
      @NonNull HumansOverlayView mainViewPersonSelector, @NonNull MainSurfaceView mainViewSurface,
      @NonNull ImageView mainViewSwapCover, @NonNull SurfaceZoomLayout mainViewZoomLayout) {
    this.rootView = rootView;
    this.mainViewBrushConfigType = mainViewBrushConfigType;
    this.mainViewBrushImage = mainViewBrushImage;
    this.mainViewBrushImagePreview = mainViewBrushImagePreview;
    this.mainViewBrushPreviewContainer = mainViewBrushPreviewContainer;
    this.mainViewNotFoundDescription = mainViewNotFoundDescription;
    this.mainViewNotFoundHeader = mainViewNotFoundHeader;
    this.mainViewNotFoundIcon = mainViewNotFoundIcon;
    this.mainViewNotFoundLayout = mainViewNotFoundLayout;
    this.mainViewPersonSelector = mainViewPersonSelector;
    this.mainViewSurface = mainViewSurface;
    this.mainViewSwapCover = mainViewSwapCover;
    this.mainViewZoomLayout = mainViewZoomLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; attaching is a separate step so it happens only when the
    // flag asks for it.
    View root = inflater.inflate(R.layout.fragment_main_view, parent, false);
    // When true, parent must be non-null, and the root is added before bind checks any ids.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each child view by id; the first one missing is named in the NullPointerException.
   */
  @NonNull
  public static FragmentMainViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label sends control to the throw; finding every view reaches the return
    // inside it.
    missingId: {
      id = R.id.mainViewBrushConfigType;
      TextView mainViewBrushConfigType = ViewBindings.findChildViewById(rootView, id);
      if (mainViewBrushConfigType == null) {
        break missingId;
      }

      id = R.id.mainViewBrushImage;
      ImageView mainViewBrushImage = ViewBindings.findChildViewById(rootView, id);
      if (mainViewBrushImage == null) {
        break missingId;
      }

      id = R.id.mainViewBrushImagePreview;
      ImageView mainViewBrushImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (mainViewBrushImagePreview == null) {
        break missingId;
      }

      id = R.id.mainViewBrushPreviewContainer;
      FrameLayout mainViewBrushPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewBrushPreviewContainer == null) {
        break missingId;
      }

      id = R.id.mainViewNotFoundDescription;
      // findChildViewById is generic, so the AppCompatTextView type is enforced by the cast on
      // assignment, not inside the search.
      AppCompatTextView mainViewNotFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (mainViewNotFoundDescription == null) {
        break missingId;
      }

      id = R.id.mainViewNotFoundHeader;
      AppCompatTextView mainViewNotFoundHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainViewNotFoundHeader == null) {
        break missingId;
      }

      id = R.id.mainViewNotFoundIcon;
      ImageView mainViewNotFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainViewNotFoundIcon == null) {
        break missingId;
      }

      id = R.id.mainViewNotFoundLayout;
      ConstraintLayout mainViewNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainViewNotFoundLayout == null) {
        break missingId;
      }

      id = R.id.mainViewPersonSelector;
      HumansOverlayView mainViewPersonSelector = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPersonSelector == null) {
        break missingId;
      }

      id = R.id.mainViewSurface;
      MainSurfaceView mainViewSurface = ViewBindings.findChildViewById(rootView, id);
      if (mainViewSurface == null) {
        break missingId;
      }

      id = R.id.mainViewSwapCover;
      ImageView mainViewSwapCover = ViewBindings.findChildViewById(rootView, id);
      if (mainViewSwapCover == null) {
        break missingId;
      }

      id = R.id.mainViewZoomLayout;
      SurfaceZoomLayout mainViewZoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainViewZoomLayout == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all twelve lookups succeed; a different
      // root class throws ClassCastException here.
      return new FragmentMainViewBinding((CoordinatorLayout) rootView, mainViewBrushConfigType,
          mainViewBrushImage, mainViewBrushImagePreview, mainViewBrushPreviewContainer,
          mainViewNotFoundDescription, mainViewNotFoundHeader, mainViewNotFoundIcon,
          mainViewNotFoundLayout, mainViewPersonSelector, mainViewSurface, mainViewSwapCover,
          mainViewZoomLayout);
    }
    // id holds the last value assigned before the break, which is the id whose search returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
