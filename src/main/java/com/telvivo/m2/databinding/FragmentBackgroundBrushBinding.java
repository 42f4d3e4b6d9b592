/*
 * Binds the fragment_background_brush layout, giving fields for the root, eight child views and a
 * nested BrushToolbarBinding for an included toolbar. inflate creates the tree and delegates to
 * bind; bind finds each id under the root in order, binds the toolbar view through
 * BrushToolbarBinding.bind along the way, and then builds the instance. The first absent id stops
 * binding with an exception naming it. Nothing is stored beyond the references set in the
 * constructor.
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
 * Fields are public and final and are assigned only in the constructor, so a binding always
 * reflects the tree it was created from.
 */
public final class FragmentBackgroundBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundBrushApplyButton;

    @NonNull
    public final ImageView backgroundBrushCloseButton;

    @NonNull
    public final ConstraintLayout backgroundBrushInstrumentLayout;

    @NonNull
    public final MaterialButton backgroundBrushPreviewButton;

    @NonNull
    public final ConstraintLayout backgroundBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar backgroundBrushSeekBar;

    @NonNull
    public final MaterialButton backgroundRedoButton;

    @NonNull
    public final MaterialButton backgroundUndoButton;

    /**
     * A binding for the included toolbar, not a view; its root is reached through its own getRoot,
     * and it is created during bind before the seek bar and buttons are looked up.
     */
    @NonNull
    public final BrushToolbarBinding brushToolbar;

    /**
     * Parameter order differs from field order (the two ImageViews come before rootView), and bind
     * relies on this exact order; three ConstraintLayouts and three MaterialButtons share types,
     * so a swap among them would compile unnoticed.
     */
    public FragmentBackgroundBrushBinding(@NonNull ImageView backgroundBrushApplyButton,
            @NonNull ImageView backgroundBrushCloseButton,
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout backgroundBrushInstrumentLayout,
            @NonNull ConstraintLayout backgroundBrushPreviewLayout,
            @NonNull BrushToolbarBinding brushToolbar,
            @NonNull StartPointSeekBar backgroundBrushSeekBar,
            @NonNull MaterialButton backgroundBrushPreviewButton,
            @NonNull MaterialButton backgroundRedoButton,
            @NonNull MaterialButton backgroundUndoButton) {
        this.rootView = rootView;
        this.backgroundBrushApplyButton = backgroundBrushApplyButton;
        this.backgroundBrushCloseButton = backgroundBrushCloseButton;
        this.backgroundBrushInstrumentLayout = backgroundBrushInstrumentLayout;
        this.backgroundBrushPreviewButton = backgroundBrushPreviewButton;
        this.backgroundBrushPreviewLayout = backgroundBrushPreviewLayout;
        this.backgroundBrushSeekBar = backgroundBrushSeekBar;
        this.backgroundRedoButton = backgroundRedoButton;
        this.backgroundUndoButton = backgroundUndoButton;
        this.brushToolbar = brushToolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * A true attachToParent requires a non-null parent, since addView is then called on it.
     */
    @NonNull
    public static FragmentBackgroundBrushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root, while a non-null parent still
        // supplies matching layout parameters.
        View root = inflater.inflate(R.layout.fragment_background_brush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentBackgroundBrushBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the throw after the block can name the one that failed.
        int id;
        // Each break leaves the block before the return, so control falls to the exception; a
        // normal return happens only when all lookups succeed.
        missingId: {
            id = R.id.backgroundBrushApplyButton;
            // Returns null when no view below rootView carries the id; a view of another class
            // under the id fails the implicit cast with ClassCastException.
            ImageView backgroundBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBrushApplyButton == null) {
                break missingId;
            }

            id = R.id.backgroundBrushCloseButton;
            ImageView backgroundBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBrushCloseButton == null) {
                break missingId;
            }

            id = R.id.backgroundBrushInstrumentLayout;
            ConstraintLayout backgroundBrushInstrumentLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (backgroundBrushInstrumentLayout == null) {
                break missingId;
            }

            id = R.id.backgroundBrushPreviewLayout;
            ConstraintLayout backgroundBrushPreviewLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (backgroundBrushPreviewLayout == null) {
                break missingId;
            }

            // The included toolbar is found by the snake_case id brush_toolbar, unlike the
            // camelCase ids of the other views.
            id = R.id.brush_toolbar;
            // Kept as a plain View because the nested binding, not this method, deals with the
            // toolbar's own type.
            View brushToolbar = ViewBindings.findChildViewById(rootView, id);
            if (brushToolbar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception raised inside it propagates out
            // of this bind and no later id is checked.
            BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

            id = R.id.backgroundBrushSeekBar;
            StartPointSeekBar backgroundBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (backgroundBrushSeekBar == null) {
                break missingId;
            }

            id = R.id.backgroundBrushPreviewButton;
            MaterialButton backgroundBrushPreviewButton = ViewBindings.findChildViewById(rootView,
                    id);
            if (backgroundBrushPreviewButton == null) {
                break missingId;
            }

            id = R.id.backgroundRedoButton;
            MaterialButton backgroundRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundRedoButton == null) {
                break missingId;
            }

            id = R.id.backgroundUndoButton;
            MaterialButton backgroundUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (backgroundUndoButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException, even
            // though every child lookup succeeded.
            return new FragmentBackgroundBrushBinding(backgroundBrushApplyButton,
                    backgroundBrushCloseButton, (ConstraintLayout) rootView,
                    backgroundBrushInstrumentLayout, backgroundBrushPreviewLayout,
                    binding_brushToolbar, backgroundBrushSeekBar, backgroundBrushPreviewButton,
                    backgroundRedoButton, backgroundUndoButton);
        }
        // Converts the last tried id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
