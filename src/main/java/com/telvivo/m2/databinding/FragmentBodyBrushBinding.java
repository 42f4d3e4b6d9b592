/*
 * Holds typed references to the views of the fragment_body_brush layout, built either by inflating
 * that layout or by binding a root that is already inflated. inflate creates the view unattached,
 * adds it to the parent if asked, then hands it to bind. bind looks up each required child by id
 * in a fixed order and stops at the first one that is absent. The brush_toolbar child is wrapped
 * in a BrushToolbarBinding, so this binding holds a nested binding instead of a raw view. The root
 * is cast to ConstraintLayout, so the layout's top element must be of that type.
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

public final class FragmentBodyBrushBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bodyBrushApplyButton;

    @NonNull
    public final ImageView bodyBrushCloseButton;

    @NonNull
    public final ConstraintLayout bodyBrushInstrumentLayout;

    @NonNull
    public final MaterialButton bodyBrushPreviewButton;

    @NonNull
    public final ConstraintLayout bodyBrushPreviewLayout;

    @NonNull
    public final StartPointSeekBar bodyBrushSeekBar;

    @NonNull
    public final MaterialButton bodyRedoButton;

    @NonNull
    public final MaterialButton bodyUndoButton;

    /**
     * Wraps the included toolbar view; its children are reached through this nested binding, not
     * through lookups made in this class.
     */
    @NonNull
    public final BrushToolbarBinding brushToolbar;

    /**
     * Parameter order differs from the field declaration order: the two ImageViews come first and
     * rootView third, so callers must follow this signature rather than the field list.
     */
    public FragmentBodyBrushBinding(
        @NonNull ImageView bodyBrushApplyButton,
        @NonNull ImageView bodyBrushCloseButton,
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout bodyBrushInstrumentLayout,
        @NonNull ConstraintLayout bodyBrushPreviewLayout,
        @NonNull BrushToolbarBinding brushToolbar,
        @NonNull StartPointSeekBar bodyBrushSeekBar,
        @NonNull MaterialButton bodyBrushPreviewButton,
        @NonNull MaterialButton bodyRedoButton,
        @NonNull MaterialButton bodyUndoButton
    ) {
        this.rootView = rootView;
        this.bodyBrushApplyButton = bodyBrushApplyButton;
        this.bodyBrushCloseButton = bodyBrushCloseButton;
        this.bodyBrushInstrumentLayout = bodyBrushInstrumentLayout;
        this.bodyBrushPreviewButton = bodyBrushPreviewButton;
        this.bodyBrushPreviewLayout = bodyBrushPreviewLayout;
        this.bodyBrushSeekBar = bodyBrushSeekBar;
        this.bodyRedoButton = bodyRedoButton;
        this.bodyUndoButton = bodyUndoButton;
        this.brushToolbar = brushToolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBodyBrushBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without attaching the view. The attach happens below only when asked, and then
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_body_brush, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentBodyBrushBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it still holds the id of the view that
        // was not found. For example, if bodyBrushPreviewLayout is absent, the three earlier
        // lookups succeed and id equals R.id.bodyBrushPreviewLayout when the message is built.
        int id;
        missingId: {
            id = R.id.bodyBrushApplyButton;
            ImageView bodyBrushApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyBrushApplyButton == null) {
                break missingId;
            }

            id = R.id.bodyBrushCloseButton;
            ImageView bodyBrushCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyBrushCloseButton == null) {
                break missingId;
            }

            id = R.id.bodyBrushInstrumentLayout;
            ConstraintLayout bodyBrushInstrumentLayout = ViewBindings.findChildViewById(rootView,
                    id);
            if (bodyBrushInstrumentLayout == null) {
                break missingId;
            }

            id = R.id.bodyBrushPreviewLayout;
            ConstraintLayout bodyBrushPreviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyBrushPreviewLayout == null) {
                break missingId;
            }

            id = R.id.brush_toolbar;
            // Fetched as a plain View because only its presence is checked here;
            // BrushToolbarBinding.bind is then given this view to build the nested binding.
            View brushToolbar = ViewBindings.findChildViewById(rootView, id);
            if (brushToolbar == null) {
                break missingId;
            }
            BrushToolbarBinding binding_brushToolbar = BrushToolbarBinding.bind(brushToolbar);

            id = R.id.bodyBrushSeekBar;
            StartPointSeekBar bodyBrushSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (bodyBrushSeekBar == null) {
                break missingId;
            }

            id = R.id.bodyBrushPreviewButton;
            MaterialButton bodyBrushPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyBrushPreviewButton == null) {
                break missingId;
            }

            id = R.id.bodyRedoButton;
            MaterialButton bodyRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyRedoButton == null) {
                break missingId;
            }

            id = R.id.bodyUndoButton;
            MaterialButton bodyUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (bodyUndoButton == null) {
                break missingId;
            }

            return new FragmentBodyBrushBinding(bodyBrushApplyButton, bodyBrushCloseButton,
                    (ConstraintLayout) rootView, bodyBrushInstrumentLayout, bodyBrushPreviewLayout,
                    binding_brushToolbar, bodyBrushSeekBar, bodyBrushPreviewButton, bodyRedoButton,
                    bodyUndoButton);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the exception
        // names the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
