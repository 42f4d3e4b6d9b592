/*
 * Binds the fragment_eyes_brush layout, holding the root, eight child views and a nested
 * BrushToolbarBinding for an included toolbar as final fields. inflate creates the tree and passes
 * it to bind. bind resolves each id under the root in a fixed order and creates the toolbar
 * binding in the middle of that order. The first id that is absent aborts with an exception naming
 * it; when all resolve, the constructor stores the references and nothing more.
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
 * Fields are public, final and set once in the constructor, so callers read them directly and
 * never see them change.
 */
public final class FragmentEyesBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view; it is created inside bind from the included toolbar
     * view found by id.
     */
    @NonNull
    public final BrushToolbarBinding brushToolbar;

    @NonNull
    public final ImageView eyesBrushApplyButton;

    @NonNull
    public final ImageView eyesBrushCloseButton;

    @NonNull
    public final ConstraintLayout eyesBrushInstrumentLayout;

    @NonNull
    public final MaterialButton eyesBrushPreviewButton;

    @NonNull
    public final ConstraintLayout eyesBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar eyesBrushSeekBar;

    @NonNull
    public final MaterialButton eyesRedoButton;

    @NonNull
    public final MaterialButton eyesUndoButton;

    /**
     * Parameter order is not field order: the two ImageViews precede rootView, and bind supplies
     * them in exactly this sequence. Three ConstraintLayouts and three MaterialButtons share
     * types, so a mix-up between them would compile unnoticed.
     */
    public FragmentEyesBrushBinding(@NonNull ImageView eyesBrushApplyButton,
            @NonNull ImageView eyesBrushCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout eyesBrushInstrumentLayout,
            @NonNull ConstraintLayout eyesBrushPreviewLayout,
            @NonNull BrushToolbarBinding brushToolbar,
            @NonNull StartPointSeekBar eyesBrushSeekBar,
            @NonNull MaterialButton eyesBrushPreviewButton,
            @NonNull MaterialButton eyesRedoButton,
            @NonNull MaterialButton eyesUndoButton) {
        this.rootView = rootView;
        this.brushToolbar = brushToolbar;
        this.eyesBrushApplyButton = eyesBrushApplyButton;
        this.eyesBrushCloseButton = eyesBrushCloseButton;
        this.eyesBrushInstrumentLayout = eyesBrushInstrumentLayout;
        this.eyesBrushPreviewButton = eyesBrushPreviewButton;
        this.eyesBrushPreviewLayout = eyesBrushPreviewLayout;
        this.eyesBrushSeekBar = eyesBrushSeekBar;
        this.eyesRedoButton = eyesRedoButton;
        this.eyesUndoButton = eyesUndoButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is needed when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static FragmentEyesBrushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching; a non-null parent is still used for the
        // root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_eyes_brush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentEyesBrushBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves it holding the id that could not be found.
        int id;
        // A break jumps past the return to the throw below the block; the return runs only after
        // every lookup succeeds.
        missingId: {
            id = R.id.eyesBrushApplyButton;
            // Null from findChildViewById means no view below rootView has the id; a view of
            // another class throws ClassCastException on this assignment.
            ImageView eyesBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesBrushApplyButton == null) {
                break missingId;
            }

            id = R.id.eyesBrushCloseButton;
            ImageView eyesBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesBrushCloseButton == null) {
                break missingId;
            }

            id = R.id.eyesBrushInstrumentLayout;
            ConstraintLayout eyesBrushInstrumentLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (eyesBrushInstrumentLayout == null) {
                break missingId;
            }

            id = R.id.eyesBrushPreviewLayout;
            ConstraintLayout eyesBrushPreviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (eyesBrushPreviewLayout == null) {
                break missingId;
            }

            // The included toolbar uses the snake_case id brush_toolbar, unlike the camelCase ids
            // around it.
            id = R.id.brush_toolbar;
            View brushToolbar = ViewBindings.findChildViewById(rootView, id);
            if (brushToolbar == null) {
                break missingId;
            }
            // Any exception from BrushToolbarBinding.bind escapes this method directly, so the
            // lookups after it never run.
            BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

            id = R.id.eyesBrushSeekBar;
            StartPointSeekBar eyesBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (eyesBrushSeekBar == null) {
                break missingId;
            }

            id = R.id.eyesBrushPreviewButton;
            MaterialButton eyesBrushPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesBrushPreviewButton == null) {
                break missingId;
            }

            id = R.id.eyesRedoButton;
            MaterialButton eyesRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesRedoButton == null) {
                break missingId;
            }

            id = R.id.eyesUndoButton;
            MaterialButton eyesUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (eyesUndoButton == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, which throws ClassCastException if the
            // layout's root has another type.
            return new FragmentEyesBrushBinding(eyesBrushApplyButton, eyesBrushCloseButton,
                    (ConstraintLayout) rootView, eyesBrushInstrumentLayout, eyesBrushPreviewLayout,
                    binding_brushToolbar, eyesBrushSeekBar, eyesBrushPreviewButton, eyesRedoButton,
                    eyesUndoButton);
        }
        // getResourceName gives the package:type/entry name of the failed id, making the message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
