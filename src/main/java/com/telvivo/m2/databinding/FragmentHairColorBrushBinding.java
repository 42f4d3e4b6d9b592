/*
 * Binds the fragment_hair_color_brush layout, holding the root, eight child views and a nested
 * BrushToolbarBinding for an included toolbar in final fields. inflate creates the tree and hands
 * it to bind. bind resolves each id under the root in order, creates the toolbar binding partway
 * through, and throws, naming the first id that is absent; otherwise it calls the constructor. The
 * binding stores these references and nothing else.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only in the constructor, so a binding keeps pointing at the views of
 * one tree.
 */
public final class FragmentHairColorBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A nested binding, not a view, built by bind from the included view with id brush_toolbar.
     */
    @NonNull
    public final BrushToolbarBinding brushToolbar;

    @NonNull
    public final ImageView hairColorBrushApplyButton;

    @NonNull
    public final ImageView hairColorBrushCloseButton;

    @NonNull
    public final ConstraintLayout hairColorBrushInstrumentLayout;

    @NonNull
    public final MaterialButton hairColorBrushPreviewButton;

    @NonNull
    public final ConstraintLayout hairColorBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar hairColorBrushSeekBar;

    @NonNull
    public final MaterialButton hairColorRedoButton;

    @NonNull
    public final MaterialButton hairColorUndoButton;

    /**
     * Parameter order differs from field order, with the two ImageViews before rootView, and bind
     * follows this sequence. Three ConstraintLayouts and three MaterialButtons share types, so a
     * swap among them compiles yet mismatches fields.
     */
    public FragmentHairColorBrushBinding(@NonNull ImageView hairColorBrushApplyButton,
            @NonNull ImageView hairColorBrushCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout hairColorBrushInstrumentLayout,
            @NonNull ConstraintLayout hairColorBrushPreviewLayout,
            @NonNull BrushToolbarBinding brushToolbar,
            @NonNull StartPointSeekBar hairColorBrushSeekBar,
            @NonNull MaterialButton hairColorBrushPreviewButton,
            @NonNull MaterialButton hairColorRedoButton,
            @NonNull MaterialButton hairColorUndoButton) {
        this.rootView = rootView;
        this.brushToolbar = brushToolbar;
        this.hairColorBrushApplyButton = hairColorBrushApplyButton;
        this.hairColorBrushCloseButton = hairColorBrushCloseButton;
        this.hairColorBrushInstrumentLayout = hairColorBrushInstrumentLayout;
        this.hairColorBrushPreviewButton = hairColorBrushPreviewButton;
        this.hairColorBrushPreviewLayout = hairColorBrushPreviewLayout;
        this.hairColorBrushSeekBar = hairColorBrushSeekBar;
        this.hairColorRedoButton = hairColorRedoButton;
        this.hairColorUndoButton = hairColorUndoButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is invoked on it.
     */
    @NonNull
    public static FragmentHairColorBrushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; a non-null parent only provides matching layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_hair_color_brush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentHairColorBrushBinding bind(@NonNull View rootView) {
        // Records the id under lookup so the exception can report the one that was absent.
        int id;
        // A break here skips the return and reaches the throw; the return happens only if every
        // lookup finds its view.
        missingId: {
            id = R.id.hairColorBrushApplyButton;
            // findChildViewById gives null when no view below rootView has the id; a view of
            // another class throws ClassCastException on assignment.
            ImageView hairColorBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (hairColorBrushApplyButton == null) {
                break missingId;
            }

            id = R.id.hairColorBrushCloseButton;
            ImageView hairColorBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (hairColorBrushCloseButton == null) {
                break missingId;
            }

            id = R.id.hairColorBrushInstrumentLayout;
            ConstraintLayout hairColorBrushInstrumentLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (hairColorBrushInstrumentLayout == null) {
                break missingId;
            }

            id = R.id.hairColorBrushPreviewLayout;
            ConstraintLayout hairColorBrushPreviewLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (hairColorBrushPreviewLayout == null) {
                break missingId;
            }

            // The included toolbar is found by the snake_case id brush_toolbar, unlike the
            // camelCase ids of its siblings.
            id = R.id.brush_toolbar;
            View brushToolbar = ViewBindings.findChildViewById(rootView, id);
            if (brushToolbar == null) {
                break missingId;
            }
            // An exception raised while binding the toolbar leaves this method at once, so the
            // seek bar and buttons are never looked up.
            BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

            id = R.id.hairColorBrushSeekBar;
            StartPointSeekBar hairColorBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (hairColorBrushSeekBar == null) {
                break missingId;
            }

            id = R.id.hairColorBrushPreviewButton;
            MaterialButton hairColorBrushPreviewButton = ViewBindings.findChildViewById(rootView,
                    id);
            if (hairColorBrushPreviewButton == null) {
                break missingId;
            }

            id = R.id.hairColorRedoButton;
            MaterialButton hairColorRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (hairColorRedoButton == null) {
                break missingId;
            }

            id = R.id.hairColorUndoButton;
            MaterialButton hairColorUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (hairColorUndoButton == null) {
                break missingId;
            }

            // The root has to be a ConstraintLayout, or this cast throws ClassCastException.
            return new FragmentHairColorBrushBinding(hairColorBrushApplyButton,
                    hairColorBrushCloseButton, (ConstraintLayout) rootView,
                    hairColorBrushInstrumentLayout, hairColorBrushPreviewLayout,
                    binding_brushToolbar, hairColorBrushSeekBar, hairColorBrushPreviewButton,
                    hairColorRedoButton, hairColorUndoButton);
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
