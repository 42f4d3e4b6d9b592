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

/**
 * Holds final views of the beautify tools screen: a seek bar, a tools list and undo, redo and
 * preview buttons.
 */
public final class FragmentBeautifyToolsBinding implements ViewBinding {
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

    /**
     * Positional contract. Preview, redo and undo are all MaterialButtons, and rootView, config
     * and tools layouts are all ConstraintLayouts. Swapping two of a kind compiles and binds the
     * wrong view.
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
            @NonNull MaterialButton beautifyUndoButton) {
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
    }

    /**
     * Returns rootView, the outermost layout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
