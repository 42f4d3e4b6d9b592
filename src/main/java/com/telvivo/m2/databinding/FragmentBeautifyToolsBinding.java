/*
 * Binds the fragment_beautify_tools layout, exposing the root and ten child views, among them
 * undo, redo and preview buttons, a seek bar, a recycler view and a premium icon, as final fields.
 * inflate creates the tree and delegates to bind; bind looks up each required id under the root in
 * sequence and throws, naming the first absent id, or else constructs the instance. The binding
 * holds no state apart from these references.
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
 * Every field is final and filled only by the constructor, so an instance stays tied to one tree.
 */
public final class FragmentBeautifyToolsBinding implements ViewBinding {
    /**
     * The root of the inflated layout, cast to ConstraintLayout in bind; getRoot hands back this
     * same reference.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView beautifyApplyButton;

    @NonNull
    public final ImageView beautifyCloseButton;

    @NonNull
    public final ConstraintLayout beautifyConfigLayout;

    @NonNull
    public final MaterialButton beautifyPreviewButton;

    @NonNull
    public final MaterialButton beautifyRedoButton;

    @NonNull
    public final StartPointSeekBar beautifySeekBar;

    @NonNull
    public final ConstraintLayout beautifyToolsLayout;

    @NonNull
    public final RecyclerView beautifyToolsRecyclerView;

    @NonNull
    public final MaterialButton beautifyUndoButton;

    @NonNull
    public final ImageView beautifyToolPremiumIcon;

    /**
     * Arguments must arrive in this order; there are three ConstraintLayouts, three ImageViews and
     * three MaterialButtons among them, and swapping two of one type compiles yet binds a field to
     * the wrong view.
     */
    public FragmentBeautifyToolsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView beautifyApplyButton,
            @NonNull ImageView beautifyCloseButton,
            @NonNull ConstraintLayout beautifyConfigLayout,
            @NonNull BottomFreeBanner banner,
            @NonNull MaterialButton beautifyPreviewButton,
            @NonNull MaterialButton beautifyRedoButton,
            @NonNull StartPointSeekBar beautifySeekBar,
            @NonNull ConstraintLayout beautifyToolsLayout,
            @NonNull RecyclerView beautifyToolsRecyclerView,
            @NonNull MaterialButton beautifyUndoButton,
            @NonNull ImageView beautifyToolPremiumIcon) {
        this.rootView = rootView;
        this.beautifyApplyButton = beautifyApplyButton;
        this.beautifyCloseButton = beautifyCloseButton;
        this.beautifyConfigLayout = beautifyConfigLayout;
        this.beautifyPreviewButton = beautifyPreviewButton;
        this.beautifyRedoButton = beautifyRedoButton;
        this.beautifySeekBar = beautifySeekBar;
        this.beautifyToolsLayout = beautifyToolsLayout;
        this.beautifyToolsRecyclerView = beautifyToolsRecyclerView;
        this.beautifyUndoButton = beautifyUndoButton;
        this.beautifyToolPremiumIcon = beautifyToolPremiumIcon;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentBeautifyToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means the inflater never attaches the root; a non-null parent only
        // shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_beautify_tools, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing id can throw while the root is already
        // inside parent.
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentBeautifyToolsBinding bind(@NonNull View rootView) {
        // Always the id currently being resolved, which is what the exception reports after a
        // break.
        int id;
        // A break from this labeled block skips the return and reaches the throw; only a run
        // without any break returns a binding.
        missingId: {
            id = R.id.beautifyApplyButton;
            // findChildViewById returns null when no view below rootView has the id; a view whose
            // class differs from ImageView throws ClassCastException here.
            ImageView beautifyApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (beautifyApplyButton == null) {
                break missingId;
            }

            id = R.id.beautifyCloseButton;
            ImageView beautifyCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (beautifyCloseButton == null) {
                break missingId;
            }

            id = R.id.beautifyConfigLayout;
            ConstraintLayout beautifyConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (beautifyConfigLayout == null) {
                break missingId;
            }

            // The banner under beautifyFreeBanner is required, so its absence fails bind even
            // though it gets no field of its own.
            id = R.id.beautifyFreeBanner;
            BottomFreeBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.beautifyPreviewButton;
            MaterialButton beautifyPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (beautifyPreviewButton == null) {
                break missingId;
            }

            id = R.id.beautifyRedoButton;
            MaterialButton beautifyRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (beautifyRedoButton == null) {
                break missingId;
            }

            id = R.id.beautifySeekBar;
            StartPointSeekBar beautifySeekBar = ViewBindings.findChildViewById(rootView, id);
            if (beautifySeekBar == null) {
                break missingId;
            }

            id = R.id.beautifyToolsLayout;
            ConstraintLayout beautifyToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolsLayout == null) {
                break missingId;
            }

            id = R.id.beautifyToolsRecyclerView;
            RecyclerView beautifyToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolsRecyclerView == null) {
                break missingId;
            }

            id = R.id.beautifyUndoButton;
            MaterialButton beautifyUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (beautifyUndoButton == null) {
                break missingId;
            }

            // Checked last, so a layout missing only the premium icon still passes every earlier
            // lookup before failing here.
            id = R.id.beautifyToolPremiumIcon;
            ImageView beautifyToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (beautifyToolPremiumIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentBeautifyToolsBinding((ConstraintLayout) rootView, beautifyApplyButton,
                    beautifyCloseButton, beautifyConfigLayout, banner, beautifyPreviewButton,
                    beautifyRedoButton, beautifySeekBar, beautifyToolsLayout,
                    beautifyToolsRecyclerView, beautifyUndoButton, beautifyToolPremiumIcon);
        }
        // Turns the failed numeric id into its package:type/entry name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
