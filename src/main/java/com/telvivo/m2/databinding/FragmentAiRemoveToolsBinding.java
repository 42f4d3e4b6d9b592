/*
 * Wraps the view tree of the fragment_ai_remove_tools layout in one object whose public final
 * fields give direct access to the root and ten child views, so callers need no repeated lookups.
 * Control enters through inflate, which builds the tree and hands it to bind, or through bind on a
 * tree that already exists. bind looks up each required id under the root in a fixed order and
 * stops at the first one that is absent, throwing an exception that names it. Otherwise it passes
 * every view to the constructor. Instances hold view references only and keep no other state.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so an instance never switches to other
 * views; a fresh tree needs a fresh binding from bind or inflate.
 */
public final class FragmentAiRemoveToolsBinding implements ViewBinding {
    /**
     * The layout root, which bind casts to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView aiRemoveApplyButton;

    @NonNull
    public final ConstraintLayout aiRemoveApplyRemoveButton;

    @NonNull
    public final ImageView aiRemoveCloseButton;

    @NonNull
    public final ConstraintLayout aiRemoveConfigLayout;

    @NonNull
    public final BottomFreeBanner aiRemoveFreeBanner;

    @NonNull
    public final MaterialButton aiRemovePreviewButton;

    @NonNull
    public final MaterialButton aiRemoveRedoButton;

    @NonNull
    public final ImageView aiRemoveToolPremiumIcon;

    @NonNull
    public final ConstraintLayout aiRemoveToolsLayout;

    @NonNull
    public final MaterialButton aiRemoveUndoButton;

    /**
     * Arguments are matched by position, and several share a type (four ConstraintLayouts, three
     * ImageViews, three MaterialButtons), so swapping two arguments of one type still compiles but
     * wires a field to the wrong view.
     */
    public FragmentAiRemoveToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView aiRemoveApplyButton,
            @NonNull ConstraintLayout aiRemoveApplyRemoveButton,
            @NonNull ImageView aiRemoveCloseButton,
            @NonNull ConstraintLayout aiRemoveConfigLayout,
            @NonNull BottomFreeBanner aiRemoveFreeBanner,
            @NonNull MaterialButton aiRemovePreviewButton,
            @NonNull MaterialButton aiRemoveRedoButton,
            @NonNull ImageView aiRemoveToolPremiumIcon,
            @NonNull ConstraintLayout aiRemoveToolsLayout,
            @NonNull MaterialButton aiRemoveUndoButton) {
        this.rootView = rootView;
        this.aiRemoveApplyButton = aiRemoveApplyButton;
        this.aiRemoveApplyRemoveButton = aiRemoveApplyRemoveButton;
        this.aiRemoveCloseButton = aiRemoveCloseButton;
        this.aiRemoveConfigLayout = aiRemoveConfigLayout;
        this.aiRemoveFreeBanner = aiRemoveFreeBanner;
        this.aiRemovePreviewButton = aiRemovePreviewButton;
        this.aiRemoveRedoButton = aiRemoveRedoButton;
        this.aiRemoveToolPremiumIcon = aiRemoveToolPremiumIcon;
        this.aiRemoveToolsLayout = aiRemoveToolsLayout;
        this.aiRemoveUndoButton = aiRemoveUndoButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Returns a binding for a newly inflated tree; when attachToParent is true, parent must be
     * non-null because addView is called on it directly.
     */
    @NonNull
    public static FragmentAiRemoveToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater only uses a non-null parent to build layout
        // parameters, so the root is attached at most once, by the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_ai_remove_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Going through bind means a layout that lacks a required id fails here as well, after the
        // root may already have been added to parent.
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentAiRemoveToolsBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it is exactly the id that was
        // not found.
        int id;
        // The labeled block acts as a forward jump: any break skips the return and lands on the
        // throw after the block, so the return is reached only when every lookup has succeeded.
        missingId: {
            id = R.id.aiRemoveApplyButton;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id; the result is cast to the declared type on assignment, so a view of another
            // class under this id throws ClassCastException instead of returning null.
            ImageView aiRemoveApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveApplyButton == null) {
                break missingId;
            }

            id = R.id.aiRemoveApplyRemoveButton;
            ConstraintLayout aiRemoveApplyRemoveButton = ViewBindings.findChildViewById(rootView,
                    id);
            if (aiRemoveApplyRemoveButton == null) {
                break missingId;
            }

            // Order decides the message: if aiRemoveCloseButton and aiRemoveUndoButton are both
            // absent, only the close button's id is reported, because the first break ends the
            // search.
            id = R.id.aiRemoveCloseButton;
            ImageView aiRemoveCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveCloseButton == null) {
                break missingId;
            }

            id = R.id.aiRemoveConfigLayout;
            ConstraintLayout aiRemoveConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveConfigLayout == null) {
                break missingId;
            }

            id = R.id.aiRemoveFreeBanner;
            BottomFreeBanner aiRemoveFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveFreeBanner == null) {
                break missingId;
            }

            id = R.id.aiRemovePreviewButton;
            MaterialButton aiRemovePreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (aiRemovePreviewButton == null) {
                break missingId;
            }

            id = R.id.aiRemoveRedoButton;
            MaterialButton aiRemoveRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveRedoButton == null) {
                break missingId;
            }

            id = R.id.aiRemoveToolPremiumIcon;
            ImageView aiRemoveToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveToolPremiumIcon == null) {
                break missingId;
            }

            id = R.id.aiRemoveToolsLayout;
            ConstraintLayout aiRemoveToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveToolsLayout == null) {
                break missingId;
            }

            id = R.id.aiRemoveUndoButton;
            MaterialButton aiRemoveUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (aiRemoveUndoButton == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException at this cast, after all child lookups have passed.
            return new FragmentAiRemoveToolsBinding((ConstraintLayout) rootView, aiRemoveApplyButton,
                    aiRemoveApplyRemoveButton, aiRemoveCloseButton, aiRemoveConfigLayout,
                    aiRemoveFreeBanner, aiRemovePreviewButton, aiRemoveRedoButton,
                    aiRemoveToolPremiumIcon, aiRemoveToolsLayout, aiRemoveUndoButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of bind and inflate declare nothing, and nothing in
        // this class catches it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
