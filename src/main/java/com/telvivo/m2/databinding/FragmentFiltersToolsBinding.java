/*
 * Binds the fragment_filters_tools layout, exposing the root and ten child views, including a
 * banner, a seek bar, two recycler views and apply, close and preview controls, as final fields.
 * inflate creates the tree and passes it to bind. bind resolves the ids under the root one by one
 * and throws an exception naming the first absent id; if none is absent it calls the constructor.
 * After that the instance only holds the references.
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

/**
 * Fields are final and written once by the constructor, so a binding never points at views of
 * another tree.
 */
public final class FragmentFiltersToolsBinding implements ViewBinding {
    /**
     * The root of the tree, which bind casts to ConstraintLayout and getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView filtersApplyButton;

    @NonNull
    public final ImageView filtersCloseButton;

    @NonNull
    public final ConstraintLayout filtersConfigLayout;

    @NonNull
    public final BottomFreeBanner filtersFreeBanner;

    @NonNull
    public final FrameLayout filtersGroupLayout;

    @NonNull
    public final RecyclerView filtersGroupRecycleView;

    @NonNull
    public final MaterialButton filtersPreviewButton;

    @NonNull
    public final StartPointSeekBar filtersSeekBar;

    @NonNull
    public final ConstraintLayout filtersToolsLayout;

    @NonNull
    public final RecyclerView filtersToolsRecyclerView;

    /**
     * Arguments are positional; with three ConstraintLayouts, two ImageViews and two RecyclerViews
     * among them, a swap between same-typed arguments compiles and silently rewires fields.
     */
    public FragmentFiltersToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView filtersApplyButton,
            @NonNull ImageView filtersCloseButton,
            @NonNull ConstraintLayout filtersConfigLayout,
            @NonNull BottomFreeBanner filtersFreeBanner,
            @NonNull FrameLayout filtersGroupLayout,
            @NonNull RecyclerView filtersGroupRecycleView,
            @NonNull MaterialButton filtersPreviewButton,
            @NonNull StartPointSeekBar filtersSeekBar,
            @NonNull ConstraintLayout filtersToolsLayout,
            @NonNull RecyclerView filtersToolsRecyclerView) {
        this.rootView = rootView;
        this.filtersApplyButton = filtersApplyButton;
        this.filtersCloseButton = filtersCloseButton;
        this.filtersConfigLayout = filtersConfigLayout;
        this.filtersFreeBanner = filtersFreeBanner;
        this.filtersGroupLayout = filtersGroupLayout;
        this.filtersGroupRecycleView = filtersGroupRecycleView;
        this.filtersPreviewButton = filtersPreviewButton;
        this.filtersSeekBar = filtersSeekBar;
        this.filtersToolsLayout = filtersToolsLayout;
        this.filtersToolsRecyclerView = filtersToolsRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it.
     */
    @NonNull
    public static FragmentFiltersToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflater does not attach the root; a non-null parent
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_filters_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing id throws from bind, possibly after the root has already been added to parent.
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentFiltersToolsBinding bind(@NonNull View rootView) {
        // The id currently being resolved, kept so the exception can report the one that failed.
        int id;
        // Any break ends this block before the return and falls through to the throw; the return
        // runs only on a complete set of views.
        missingId: {
            id = R.id.filtersApplyButton;
            // findChildViewById returns null when nothing below rootView carries the id; a view of
            // the wrong class throws ClassCastException here.
            ImageView filtersApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (filtersApplyButton == null) {
                break missingId;
            }

            id = R.id.filtersCloseButton;
            ImageView filtersCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (filtersCloseButton == null) {
                break missingId;
            }

            id = R.id.filtersConfigLayout;
            ConstraintLayout filtersConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtersConfigLayout == null) {
                break missingId;
            }

            id = R.id.filtersFreeBanner;
            BottomFreeBanner filtersFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (filtersFreeBanner == null) {
                break missingId;
            }

            id = R.id.filtersGroupLayout;
            FrameLayout filtersGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtersGroupLayout == null) {
                break missingId;
            }

            // Lookups stop at the first failure, so if filtersGroupRecycleView and filtersSeekBar
            // are both absent, only filtersGroupRecycleView appears in the message.
            id = R.id.filtersGroupRecycleView;
            RecyclerView filtersGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (filtersGroupRecycleView == null) {
                break missingId;
            }

            id = R.id.filtersPreviewButton;
            MaterialButton filtersPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (filtersPreviewButton == null) {
                break missingId;
            }

            id = R.id.filtersSeekBar;
            StartPointSeekBar filtersSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (filtersSeekBar == null) {
                break missingId;
            }

            id = R.id.filtersToolsLayout;
            ConstraintLayout filtersToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (filtersToolsLayout == null) {
                break missingId;
            }

            id = R.id.filtersToolsRecyclerView;
            RecyclerView filtersToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (filtersToolsRecyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentFiltersToolsBinding((ConstraintLayout) rootView, filtersApplyButton,
                    filtersCloseButton, filtersConfigLayout, filtersFreeBanner, filtersGroupLayout,
                    filtersGroupRecycleView, filtersPreviewButton, filtersSeekBar,
                    filtersToolsLayout, filtersToolsRecyclerView);
        }
        // getResourceName renders the failed id as package:type/entry so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
