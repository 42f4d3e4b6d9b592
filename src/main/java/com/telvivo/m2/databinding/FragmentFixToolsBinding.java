/*
 * Binds the fragment_fix_tools layout, giving final fields for the root and twelve child views:
 * undo, redo and preview buttons, a banner, a recycler view, a premium icon and a no-item layout
 * with its text. inflate creates the tree and delegates to bind. bind looks up each required id
 * under the root in a fixed order and throws, naming the first absent id, or else builds the
 * instance. Nothing beyond these references is kept.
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
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are public and final, assigned only in the constructor, so callers can read them without
 * null checks once bind has returned.
 */
public final class FragmentFixToolsBinding implements ViewBinding {
    /**
     * The layout root, cast to ConstraintLayout by bind; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView fixApplyButton;

    @NonNull
    public final ImageView fixCloseButton;

    @NonNull
    public final ConstraintLayout fixConfigLayout;

    @NonNull
    public final BottomFreeBanner fixFreeBanner;

    @NonNull
    public final FrameLayout fixNoItemDetectedLayout;

    @NonNull
    public final TextView fixNoItemDetectedText;

    @NonNull
    public final MaterialButton fixPreviewButton;

    @NonNull
    public final MaterialButton fixRedoButton;

    @NonNull
    public final ImageView fixToolPremiumIcon;

    @NonNull
    public final ConstraintLayout fixToolsLayout;

    @NonNull
    public final RecyclerView fixToolsRecyclerView;

    @NonNull
    public final MaterialButton fixUndoButton;

    /**
     * Arguments must match this order exactly; three ConstraintLayouts, three ImageViews and three
     * MaterialButtons share types, so a swap among them compiles and wires the wrong view.
     */
    public FragmentFixToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView fixApplyButton,
            @NonNull ImageView fixCloseButton,
            @NonNull ConstraintLayout fixConfigLayout,
            @NonNull BottomFreeBanner fixFreeBanner,
            @NonNull FrameLayout fixNoItemDetectedLayout,
            @NonNull TextView fixNoItemDetectedText,
            @NonNull MaterialButton fixPreviewButton,
            @NonNull MaterialButton fixRedoButton,
            @NonNull ImageView fixToolPremiumIcon,
            @NonNull ConstraintLayout fixToolsLayout,
            @NonNull RecyclerView fixToolsRecyclerView,
            @NonNull MaterialButton fixUndoButton) {
        this.rootView = rootView;
        this.fixApplyButton = fixApplyButton;
        this.fixCloseButton = fixCloseButton;
        this.fixConfigLayout = fixConfigLayout;
        this.fixFreeBanner = fixFreeBanner;
        this.fixNoItemDetectedLayout = fixNoItemDetectedLayout;
        this.fixNoItemDetectedText = fixNoItemDetectedText;
        this.fixPreviewButton = fixPreviewButton;
        this.fixRedoButton = fixRedoButton;
        this.fixToolPremiumIcon = fixToolPremiumIcon;
        this.fixToolsLayout = fixToolsLayout;
        this.fixToolsRecyclerView = fixToolsRecyclerView;
        this.fixUndoButton = fixUndoButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it.
     */
    @NonNull
    public static FragmentFixToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false leaves attachment to the addView below, while a non-null parent still
        // sets the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_fix_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentFixToolsBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so it holds the failing id when a break occurs.
        int id;
        // A break from this labeled block skips the return and reaches the throw; only a run with
        // no missing view returns.
        missingId: {
            id = R.id.fixApplyButton;
            // Null means no view below rootView has this id; a view of a different class throws
            // ClassCastException on assignment.
            ImageView fixApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (fixApplyButton == null) {
                break missingId;
            }

            id = R.id.fixCloseButton;
            ImageView fixCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (fixCloseButton == null) {
                break missingId;
            }

            id = R.id.fixConfigLayout;
            ConstraintLayout fixConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (fixConfigLayout == null) {
                break missingId;
            }

            id = R.id.fixFreeBanner;
            BottomFreeBanner fixFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (fixFreeBanner == null) {
                break missingId;
            }

            // The no-item container and its text are both required views, so a layout must include
            // them even while they are not shown.
            id = R.id.fixNoItemDetectedLayout;
            FrameLayout fixNoItemDetectedLayout = ViewBindings.findChildViewById(rootView, id);
            if (fixNoItemDetectedLayout == null) {
                break missingId;
            }

            // Must resolve to a TextView or a subclass of it; any other class under this id throws
            // ClassCastException.
            id = R.id.fixNoItemDetectedText;
            TextView fixNoItemDetectedText = ViewBindings.findChildViewById(rootView, id);
            if (fixNoItemDetectedText == null) {
                break missingId;
            }

            id = R.id.fixPreviewButton;
            MaterialButton fixPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (fixPreviewButton == null) {
                break missingId;
            }

            id = R.id.fixRedoButton;
            MaterialButton fixRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (fixRedoButton == null) {
                break missingId;
            }

            id = R.id.fixToolPremiumIcon;
            ImageView fixToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (fixToolPremiumIcon == null) {
                break missingId;
            }

            id = R.id.fixToolsLayout;
            ConstraintLayout fixToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fixToolsLayout == null) {
                break missingId;
            }

            id = R.id.fixToolsRecyclerView;
            RecyclerView fixToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (fixToolsRecyclerView == null) {
                break missingId;
            }

            id = R.id.fixUndoButton;
            MaterialButton fixUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (fixUndoButton == null) {
                break missingId;
            }

            // Casting the root requires it to be a ConstraintLayout; any other type throws
            // ClassCastException here.
            return new FragmentFixToolsBinding((ConstraintLayout) rootView, fixApplyButton,
                    fixCloseButton, fixConfigLayout, fixFreeBanner, fixNoItemDetectedLayout,
                    fixNoItemDetectedText, fixPreviewButton, fixRedoButton, fixToolPremiumIcon,
                    fixToolsLayout, fixToolsRecyclerView, fixUndoButton);
        }
        // Turns the failed id into its package:type/entry name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
