/*
 * Holds typed references to the fifteen views of the fragment_body_tools layout: a
 * ConstraintLayout root plus fourteen children found by id. inflate builds the layout unattached,
 * adds it to the parent if asked, and delegates to bind. bind walks the children in a fixed order,
 * leaves a labeled block at the first lookup that returns null, and then throws with that child's
 * resource name. Constructor parameters follow the field order, with rootView first.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class FragmentBodyToolsBinding implements ViewBinding {
    /**
     * Top-level view of the layout; getRoot returns it, and bind obtains it by casting the view it
     * receives.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bodyApplyButton;

    @NonNull
    public final MaterialButton bodyBrushButton;

    @NonNull
    public final ImageView bodyCloseButton;

    @NonNull
    public final ConstraintLayout bodyConfigLayout;

    @NonNull
    public final BottomFreeBanner bodyFreeBanner;

    @NonNull
    public final FrameLayout bodyNoPointsDetectedLayout;

    @NonNull
    public final TextView bodyNoPointsDetectedText;

    @NonNull
    public final MaterialButton bodyPreviewButton;

    @NonNull
    public final MaterialButton bodyRedoButton;

    @NonNull
    public final StartPointSeekBar bodySeekBar;

    @NonNull
    public final ImageView bodyToolPremiumIcon;

    @NonNull
    public final ConstraintLayout bodyToolsLayout;

    @NonNull
    public final RecyclerView bodyToolsRecyclerView;

    @NonNull
    public final MaterialButton bodyUndoButton;

    /**
     * Stores the views exactly as given, with no lookups or null checks; only the bind path
     * verifies that each view was found in the layout.
     */
    public FragmentBodyToolsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ImageView bodyApplyButton,
        @NonNull MaterialButton bodyBrushButton,
        @NonNull ImageView bodyCloseButton,
        @NonNull ConstraintLayout bodyConfigLayout,
        @NonNull BottomFreeBanner bodyFreeBanner,
        @NonNull FrameLayout bodyNoPointsDetectedLayout,
        @NonNull TextView bodyNoPointsDetectedText,
        @NonNull MaterialButton bodyPreviewButton,
        @NonNull MaterialButton bodyRedoButton,
        @NonNull StartPointSeekBar bodySeekBar,
        @NonNull ImageView bodyToolPremiumIcon,
        @NonNull ConstraintLayout bodyToolsLayout,
        @NonNull RecyclerView bodyToolsRecyclerView,
        @NonNull MaterialButton bodyUndoButton
    ) {
        this.rootView = rootView;
        this.bodyApplyButton = bodyApplyButton;
        this.bodyBrushButton = bodyBrushButton;
        this.bodyCloseButton = bodyCloseButton;
        this.bodyConfigLayout = bodyConfigLayout;
        this.bodyFreeBanner = bodyFreeBanner;
        this.bodyNoPointsDetectedLayout = bodyNoPointsDetectedLayout;
        this.bodyNoPointsDetectedText = bodyNoPointsDetectedText;
        this.bodyPreviewButton = bodyPreviewButton;
        this.bodyRedoButton = bodyRedoButton;
        this.bodySeekBar = bodySeekBar;
        this.bodyToolPremiumIcon = bodyToolPremiumIcon;
        this.bodyToolsLayout = bodyToolsLayout;
        this.bodyToolsRecyclerView = bodyToolsRecyclerView;
        this.bodyUndoButton = bodyUndoButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBodyToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params from
        // parent, while the flag below decides whether to attach it.
        View root = inflater.inflate(R.layout.fragment_body_tools, parent, false);
        // When attachToParent is true, parent is dereferenced, so a null parent works only with
        // false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentBodyToolsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after the block can still read the last
        // id tried.
        int id;
        // Each lookup sets id first and breaks on null, so the reported id is always the first
        // missing one in this order. If bodyCloseButton and bodyUndoButton were both absent, the
        // walk stops at the third lookup and only bodyCloseButton is named.
        missingId: {
            id = R.id.bodyApplyButton;
            ImageView bodyApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyApplyButton == null) {
                break missingId;
            }

            id = R.id.bodyBrushButton;
            MaterialButton bodyBrushButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyBrushButton == null) {
                break missingId;
            }

            id = R.id.bodyCloseButton;
            ImageView bodyCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyCloseButton == null) {
                break missingId;
            }

            id = R.id.bodyConfigLayout;
            ConstraintLayout bodyConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyConfigLayout == null) {
                break missingId;
            }

            id = R.id.bodyFreeBanner;
            // The BottomFreeBanner type comes from the assignment target of the generic lookup. If
            // the view with this id is another class, the cast at this assignment throws
            // ClassCastException before the null check is reached.
            BottomFreeBanner bodyFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (bodyFreeBanner == null) {
                break missingId;
            }

            id = R.id.bodyNoPointsDetectedLayout;
            FrameLayout bodyNoPointsDetectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyNoPointsDetectedLayout == null) {
                break missingId;
            }

            id = R.id.bodyNoPointsDetectedText;
            TextView bodyNoPointsDetectedText = ViewBindings.findChildViewById(rootView, id);
            if (bodyNoPointsDetectedText == null) {
                break missingId;
            }

            id = R.id.bodyPreviewButton;
            MaterialButton bodyPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyPreviewButton == null) {
                break missingId;
            }

            id = R.id.bodyRedoButton;
            MaterialButton bodyRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyRedoButton == null) {
                break missingId;
            }

            id = R.id.bodySeekBar;
            StartPointSeekBar bodySeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bodySeekBar == null) {
                break missingId;
            }

            id = R.id.bodyToolPremiumIcon;
            ImageView bodyToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (bodyToolPremiumIcon == null) {
                break missingId;
            }

            id = R.id.bodyToolsLayout;
            ConstraintLayout bodyToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyToolsLayout == null) {
                break missingId;
            }

            id = R.id.bodyToolsRecyclerView;
            // Only the RecyclerView reference is captured here; this class sets no adapter or
            // layout manager on it.
            RecyclerView bodyToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (bodyToolsRecyclerView == null) {
                break missingId;
            }

            id = R.id.bodyUndoButton;
            MaterialButton bodyUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyUndoButton == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the root cast throws
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new FragmentBodyToolsBinding((ConstraintLayout) rootView, bodyApplyButton,
                    bodyBrushButton, bodyCloseButton, bodyConfigLayout, bodyFreeBanner,
                    bodyNoPointsDetectedLayout, bodyNoPointsDetectedText, bodyPreviewButton,
                    bodyRedoButton, bodySeekBar, bodyToolPremiumIcon, bodyToolsLayout,
                    bodyToolsRecyclerView, bodyUndoButton);
        }
        // Runs only after a break. getResourceName yields the package:type/name string for the
        // failing id, which is appended to the fixed message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
