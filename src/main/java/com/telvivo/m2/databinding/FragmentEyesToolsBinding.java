/*
 * Binds the fragment_eyes_tools layout, giving final fields for the root and eleven child views:
 * buttons, a banner, a seek bar, two recycler views and container layouts. inflate creates the
 * tree and delegates to bind. bind looks each id up under the root in the same alphabetical order
 * as the fields and constructor parameters, and throws an exception naming the first absent one.
 * When all are present it builds the instance, which afterwards only carries these references.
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
 * All fields are final and assigned once in the constructor, so the binding always points at the
 * views of one tree.
 */
public final class FragmentEyesToolsBinding implements ViewBinding {
    /**
     * The layout root, cast to ConstraintLayout by bind and returned from getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView eyesApplyButton;

    @NonNull
    public final MaterialButton eyesBrushButton;

    @NonNull
    public final ImageView eyesCloseButton;

    @NonNull
    public final ConstraintLayout eyesConfigLayout;

    @NonNull
    public final BottomFreeBanner eyesFreeBanner;

    @NonNull
    public final FrameLayout eyesGroupLayout;

    @NonNull
    public final RecyclerView eyesGroupRecycleView;

    @NonNull
    public final MaterialButton eyesPreviewButton;

    @NonNull
    public final StartPointSeekBar eyesSeekBar;

    @NonNull
    public final ConstraintLayout eyesToolsLayout;

    @NonNull
    public final RecyclerView eyesToolsRecyclerView;

    /**
     * Parameters follow field order, but there are three ConstraintLayouts, three MaterialButtons,
     * two ImageViews and two RecyclerViews, so exchanging two of one type still compiles and
     * mismatches the fields.
     */
    public FragmentEyesToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView eyesApplyButton,
            @NonNull MaterialButton eyesBrushButton,
            @NonNull ImageView eyesCloseButton,
            @NonNull ConstraintLayout eyesConfigLayout,
            @NonNull BottomFreeBanner eyesFreeBanner,
            @NonNull FrameLayout eyesGroupLayout,
            @NonNull RecyclerView eyesGroupRecycleView,
            @NonNull MaterialButton eyesPreviewButton,
            @NonNull StartPointSeekBar eyesSeekBar,
            @NonNull ConstraintLayout eyesToolsLayout,
            @NonNull RecyclerView eyesToolsRecyclerView) {
        this.rootView = rootView;
        this.eyesApplyButton = eyesApplyButton;
        this.eyesBrushButton = eyesBrushButton;
        this.eyesCloseButton = eyesCloseButton;
        this.eyesConfigLayout = eyesConfigLayout;
        this.eyesFreeBanner = eyesFreeBanner;
        this.eyesGroupLayout = eyesGroupLayout;
        this.eyesGroupRecycleView = eyesGroupRecycleView;
        this.eyesPreviewButton = eyesPreviewButton;
        this.eyesSeekBar = eyesSeekBar;
        this.eyesToolsLayout = eyesToolsLayout;
        this.eyesToolsRecyclerView = eyesToolsRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent has to be non-null because addView is called on it.
     */
    @NonNull
    public static FragmentEyesToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps attachment under this method's control; a non-null parent only
        // contributes layout parameters.
        View root = inflater.inflate(R.layout.fragment_eyes_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentEyesToolsBinding bind(@NonNull View rootView) {
        // Holds the id under lookup; after a break it is the one the exception names.
        int id;
        // Breaking out of this block skips the return and reaches the throw, so a binding is
        // returned only when nothing is missing.
        missingId: {
            id = R.id.eyesApplyButton;
            // A null result means no view below rootView has the id; a view of a different class
            // throws ClassCastException on assignment.
            ImageView eyesApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesApplyButton == null) {
                break missingId;
            }

            id = R.id.eyesBrushButton;
            MaterialButton eyesBrushButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesBrushButton == null) {
                break missingId;
            }

            id = R.id.eyesCloseButton;
            ImageView eyesCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesCloseButton == null) {
                break missingId;
            }

            id = R.id.eyesConfigLayout;
            ConstraintLayout eyesConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (eyesConfigLayout == null) {
                break missingId;
            }

            // The banner is required and stored as eyesFreeBanner, so a layout without it cannot
            // be bound.
            id = R.id.eyesFreeBanner;
            BottomFreeBanner eyesFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (eyesFreeBanner == null) {
                break missingId;
            }

            id = R.id.eyesGroupLayout;
            FrameLayout eyesGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (eyesGroupLayout == null) {
                break missingId;
            }

            // Only the first missing id is reported: with eyesGroupRecycleView and
            // eyesToolsRecyclerView both absent, the message names eyesGroupRecycleView, because
            // the search stops there.
            id = R.id.eyesGroupRecycleView;
            RecyclerView eyesGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (eyesGroupRecycleView == null) {
                break missingId;
            }

            id = R.id.eyesPreviewButton;
            MaterialButton eyesPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesPreviewButton == null) {
                break missingId;
            }

            id = R.id.eyesSeekBar;
            StartPointSeekBar eyesSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (eyesSeekBar == null) {
                break missingId;
            }

            id = R.id.eyesToolsLayout;
            ConstraintLayout eyesToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (eyesToolsLayout == null) {
                break missingId;
            }

            id = R.id.eyesToolsRecyclerView;
            RecyclerView eyesToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (eyesToolsRecyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // after all lookups passed.
            return new FragmentEyesToolsBinding((ConstraintLayout) rootView, eyesApplyButton,
                    eyesBrushButton, eyesCloseButton, eyesConfigLayout, eyesFreeBanner,
                    eyesGroupLayout, eyesGroupRecycleView, eyesPreviewButton, eyesSeekBar,
                    eyesToolsLayout, eyesToolsRecyclerView);
        }
        // Maps the failed id to its package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
