/*
 * Binds the fragment_background_tools layout and exposes the root plus a set of child views
 * (buttons, a seek bar, two recycler views and the container layouts) as final fields. inflate
 * creates the tree and passes it to bind. bind walks a fixed list of ids under the root, breaking
 * out at the first that is absent and throwing an exception that names it; when all are present it
 * calls the constructor. The object then serves only as a holder of these references.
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
 * All fields are final and written only in the constructor, so the set of views never changes for
 * an instance.
 */
public final class FragmentBackgroundToolsBinding implements ViewBinding {
    /**
     * The root of the tree, cast to ConstraintLayout in bind and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundApplyButton;

    @NonNull
    public final MaterialButton backgroundBrushButton;

    @NonNull
    public final ImageView backgroundCloseButton;

    @NonNull
    public final ConstraintLayout backgroundConfigLayout;

    @NonNull
    public final FrameLayout backgroundGroupLayout;

    @NonNull
    public final RecyclerView backgroundGroupRecycleView;

    @NonNull
    public final MaterialButton backgroundPreviewButton;

    @NonNull
    public final MaterialButton backgroundResetButton;

    @NonNull
    public final StartPointSeekBar backgroundSeekBar;

    @NonNull
    public final ConstraintLayout backgroundToolsLayout;

    @NonNull
    public final RecyclerView backgroundToolsRecyclerView;

    /**
     * Arguments are positional and in an order unlike the field order: backgroundGroupLayout comes
     * first and rootView fourth. With three ConstraintLayouts, three MaterialButtons, two
     * RecyclerViews and two ImageViews among them, a same-type swap compiles and silently
     * mismatches fields.
     */
    public FragmentBackgroundToolsBinding(@NonNull FrameLayout backgroundGroupLayout,
            @NonNull ImageView backgroundApplyButton,
            @NonNull ImageView backgroundCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout backgroundConfigLayout,
            @NonNull ConstraintLayout backgroundToolsLayout,
            @NonNull RecyclerView backgroundGroupRecycleView,
            @NonNull RecyclerView backgroundToolsRecyclerView,
            @NonNull BottomFreeBanner banner,
            @NonNull StartPointSeekBar backgroundSeekBar,
            @NonNull MaterialButton backgroundBrushButton,
            @NonNull MaterialButton backgroundPreviewButton,
            @NonNull MaterialButton backgroundResetButton) {
        this.rootView = rootView;
        this.backgroundApplyButton = backgroundApplyButton;
        this.backgroundBrushButton = backgroundBrushButton;
        this.backgroundCloseButton = backgroundCloseButton;
        this.backgroundConfigLayout = backgroundConfigLayout;
        this.backgroundGroupLayout = backgroundGroupLayout;
        this.backgroundGroupRecycleView = backgroundGroupRecycleView;
        this.backgroundPreviewButton = backgroundPreviewButton;
        this.backgroundResetButton = backgroundResetButton;
        this.backgroundSeekBar = backgroundSeekBar;
        this.backgroundToolsLayout = backgroundToolsLayout;
        this.backgroundToolsRecyclerView = backgroundToolsRecyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, because addView is then invoked
     * on it.
     */
    @NonNull
    public static FragmentBackgroundToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a given parent contribute layout parameters
        // without attaching; attachment happens only in the addView below.
        View root = inflater.inflate(R.layout.fragment_background_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing id makes this throw, possibly after the root has already joined parent.
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentBackgroundToolsBinding bind(@NonNull View rootView) {
        // The id last attempted; when a lookup fails, this is the value the exception reports.
        int id;
        // Breaking out of this labeled block bypasses the return and reaches the throw, so the
        // return line runs only if no lookup failed.
        missingId: {
            id = R.id.backgroundGroupLayout;
            // Null means no view below rootView has this id; a view of a different class under the
            // id throws ClassCastException on this assignment.
            FrameLayout backgroundGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGroupLayout == null) {
                break missingId;
            }

            id = R.id.backgroundApplyButton;
            ImageView backgroundApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundApplyButton == null) {
                break missingId;
            }

            id = R.id.backgroundCloseButton;
            ImageView backgroundCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCloseButton == null) {
                break missingId;
            }

            id = R.id.backgroundConfigLayout;
            ConstraintLayout backgroundConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundConfigLayout == null) {
                break missingId;
            }

            id = R.id.backgroundToolsLayout;
            ConstraintLayout backgroundToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundToolsLayout == null) {
                break missingId;
            }

            id = R.id.backgroundGroupRecycleView;
            RecyclerView backgroundGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundGroupRecycleView == null) {
                break missingId;
            }

            id = R.id.backgroundToolsRecyclerView;
            RecyclerView backgroundToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundToolsRecyclerView == null) {
                break missingId;
            }

            // The banner is looked up by the id backgroundFreeBanner and is required like the
            // others, so a layout without it fails bind.
            id = R.id.backgroundFreeBanner;
            BottomFreeBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.backgroundSeekBar;
            StartPointSeekBar backgroundSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (backgroundSeekBar == null) {
                break missingId;
            }

            // Checks follow this fixed sequence; for example, if backgroundBrushButton and
            // backgroundResetButton are both missing, only backgroundBrushButton is named, since
            // the first break ends the search.
            id = R.id.backgroundBrushButton;
            MaterialButton backgroundBrushButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBrushButton == null) {
                break missingId;
            }

            id = R.id.backgroundPreviewButton;
            MaterialButton backgroundPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundPreviewButton == null) {
                break missingId;
            }

            id = R.id.backgroundResetButton;
            MaterialButton backgroundResetButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundResetButton == null) {
                break missingId;
            }

            // Casting the root requires it to be a ConstraintLayout; any other type throws
            // ClassCastException here, after all lookups.
            return new FragmentBackgroundToolsBinding(backgroundGroupLayout, backgroundApplyButton,
                    backgroundCloseButton, (ConstraintLayout) rootView, backgroundConfigLayout,
                    backgroundToolsLayout, backgroundGroupRecycleView, backgroundToolsRecyclerView,
                    banner, backgroundSeekBar, backgroundBrushButton, backgroundPreviewButton,
                    backgroundResetButton);
        }
        // getResourceName yields the package:type/entry form of the failed id for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it needs no throws clause and propagates through inflate unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
