/*
 * Wraps the adjust-tools panel: a ConstraintLayout root with apply, close, preview, undo and redo
 * buttons, a config layout, a free banner, a seek bar, and a tools list in its own layout. inflate
 * builds the layout and passes the root to bind. bind looks up the ten children in declaration
 * order and stops at the first one missing. The binding is built only when every child exists, so
 * no field of a returned instance is null.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvivo.m2.ui.widgets.banner.BottomFreeBanner;
import com.telvivo.m2.ui.widgets.progress.StartPointSeekBar;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telvivo.m2.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentAdjustToolsBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts its root to that type.
     */
    public final ConstraintLayout rootView;
    public final ImageView adjustApplyButton;
    public final ImageView adjustCloseButton;
    public final ConstraintLayout adjustConfigLayout;
    public final BottomFreeBanner adjustFreeBanner;
    public final MaterialButton adjustPreviewButton;
    public final MaterialButton adjustRedoButton;
    public final StartPointSeekBar adjustSeekBar;
    public final ConstraintLayout adjustToolsLayout;
    public final RecyclerView adjustToolsRecyclerView;
    public final MaterialButton adjustUndoButton;

    public FragmentAdjustToolsBinding(ConstraintLayout rootView, ImageView adjustApplyButton, ImageView adjustCloseButton, ConstraintLayout adjustConfigLayout, BottomFreeBanner adjustFreeBanner, MaterialButton adjustPreviewButton, MaterialButton adjustRedoButton, StartPointSeekBar adjustSeekBar, ConstraintLayout adjustToolsLayout, RecyclerView adjustToolsRecyclerView, MaterialButton adjustUndoButton) {
        this.rootView = rootView;
        this.adjustApplyButton = adjustApplyButton;
        this.adjustCloseButton = adjustCloseButton;
        this.adjustConfigLayout = adjustConfigLayout;
        this.adjustFreeBanner = adjustFreeBanner;
        this.adjustPreviewButton = adjustPreviewButton;
        this.adjustRedoButton = adjustRedoButton;
        this.adjustSeekBar = adjustSeekBar;
        this.adjustToolsLayout = adjustToolsLayout;
        this.adjustToolsRecyclerView = adjustToolsRecyclerView;
        this.adjustUndoButton = adjustUndoButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAdjustToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so bind receives the layout's own root rather
        // than the parent; attaching, when asked for, happens below.
        View root = inflater.inflate(R.layout.fragment_adjust_tools, parent, false);
        if (attachToParent) {
            // A null parent is allowed only when attachToParent is false; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentAdjustToolsBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so the code after the labelled block can name
        // it.
        int id;
        missingId: {
            id = R.id.adjustApplyButton;
            // The lookup searches below the root. A view with this id but of another class throws
            // ClassCastException on assignment instead of breaking out.
            ImageView adjustApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustApplyButton == null) {
                break missingId;
            }

            id = R.id.adjustCloseButton;
            ImageView adjustCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustCloseButton == null) {
                break missingId;
            }

            id = R.id.adjustConfigLayout;
            ConstraintLayout adjustConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (adjustConfigLayout == null) {
                break missingId;
            }

            id = R.id.adjustFreeBanner;
            BottomFreeBanner adjustFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (adjustFreeBanner == null) {
                break missingId;
            }

            id = R.id.adjustPreviewButton;
            MaterialButton adjustPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustPreviewButton == null) {
                break missingId;
            }

            id = R.id.adjustRedoButton;
            MaterialButton adjustRedoButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustRedoButton == null) {
                break missingId;
            }

            id = R.id.adjustSeekBar;
            // Example: when adjustSeekBar is absent, six lookups have succeeded, break leaves the
            // block with id equal to R.id.adjustSeekBar, and the last three children are never
            // searched.
            StartPointSeekBar adjustSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (adjustSeekBar == null) {
                break missingId;
            }

            id = R.id.adjustToolsLayout;
            ConstraintLayout adjustToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (adjustToolsLayout == null) {
                break missingId;
            }

            id = R.id.adjustToolsRecyclerView;
            RecyclerView adjustToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (adjustToolsRecyclerView == null) {
                break missingId;
            }

            id = R.id.adjustUndoButton;
            MaterialButton adjustUndoButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustUndoButton == null) {
                break missingId;
            }

            // Reachable only after all ten checks pass. The root cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new FragmentAdjustToolsBinding((ConstraintLayout) rootView, adjustApplyButton,
                    adjustCloseButton, adjustConfigLayout, adjustFreeBanner, adjustPreviewButton,
                    adjustRedoButton, adjustSeekBar, adjustToolsLayout, adjustToolsRecyclerView,
                    adjustUndoButton);
        }
        // Reached only by break, so id names the missing view. The message is the fixed prefix
        // followed by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
