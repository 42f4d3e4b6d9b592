/*
 * Wraps the AI beauty tools panel: a ConstraintLayout root with apply and close icons, a config
 * layout, a free banner, a group list inside a FrameLayout, a preview button, a slider, a premium
 * icon, and a tools list in its own layout. inflate builds the layout and hands the root to bind,
 * which resolves the eleven children in a fixed order. Any missing child ends bind with a
 * NullPointerException naming it, so a returned binding never holds a null view.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.FrameLayout;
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

public final class FragmentAiBeautyToolsBinding implements ViewBinding {
    /**
     * The same object that bind received, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final ImageView aiBeautyApplyButton;
    public final ImageView aiBeautyCloseButton;
    public final ConstraintLayout aiBeautyConfigLayout;
    public final BottomFreeBanner aiBeautyFreeBanner;
    /**
     * Both this FrameLayout and aiBeautyGroupRecycleView are found by id anywhere below the root,
     * so bind does not check how they are nested.
     */
    public final FrameLayout aiBeautyGroupLayout;
    public final RecyclerView aiBeautyGroupRecycleView;
    public final MaterialButton aiBeautyPreviewButton;
    public final StartPointSeekBar aiBeautySlider;
    public final ImageView aiBeautyToolPremiumIcon;
    public final ConstraintLayout aiBeautyToolsLayout;
    public final RecyclerView aiBeautyToolsRecyclerView;

    public FragmentAiBeautyToolsBinding(ConstraintLayout rootView, ImageView aiBeautyApplyButton, ImageView aiBeautyCloseButton, ConstraintLayout aiBeautyConfigLayout, BottomFreeBanner aiBeautyFreeBanner, FrameLayout aiBeautyGroupLayout, RecyclerView aiBeautyGroupRecycleView, MaterialButton aiBeautyPreviewButton, StartPointSeekBar aiBeautySlider, ImageView aiBeautyToolPremiumIcon, ConstraintLayout aiBeautyToolsLayout, RecyclerView aiBeautyToolsRecyclerView) {
        this.rootView = rootView;
        this.aiBeautyApplyButton = aiBeautyApplyButton;
        this.aiBeautyCloseButton = aiBeautyCloseButton;
        this.aiBeautyConfigLayout = aiBeautyConfigLayout;
        this.aiBeautyFreeBanner = aiBeautyFreeBanner;
        this.aiBeautyGroupLayout = aiBeautyGroupLayout;
        this.aiBeautyGroupRecycleView = aiBeautyGroupRecycleView;
        this.aiBeautyPreviewButton = aiBeautyPreviewButton;
        this.aiBeautySlider = aiBeautySlider;
        this.aiBeautyToolPremiumIcon = aiBeautyToolPremiumIcon;
        this.aiBeautyToolsLayout = aiBeautyToolsLayout;
        this.aiBeautyToolsRecyclerView = aiBeautyToolsRecyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAiBeautyToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent false here keeps the return value as the inflated root, which
        // bind needs; the optional attach follows.
        View root = inflater.inflate(R.layout.fragment_ai_beauty_tools, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
      * Finds each child view by id; the first one missing is named in the NullPointerException.
      */
    @NonNull
    public static FragmentAiBeautyToolsBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so after a break it identifies exactly the child that was
        // missing.
        int id;
        missingId: {
            id = R.id.aiBeautyApplyButton;
            // Typed by the assignment: a view with this id that is not an ImageView raises
            // ClassCastException rather than the missing-view error.
            ImageView aiBeautyApplyButton = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyApplyButton == null) {
                break missingId;
            }

            id = R.id.aiBeautyCloseButton;
            ImageView aiBeautyCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyCloseButton == null) {
                break missingId;
            }

            id = R.id.aiBeautyConfigLayout;
            ConstraintLayout aiBeautyConfigLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyConfigLayout == null) {
                break missingId;
            }

            id = R.id.aiBeautyFreeBanner;
            BottomFreeBanner aiBeautyFreeBanner = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyFreeBanner == null) {
                break missingId;
            }

            id = R.id.aiBeautyGroupLayout;
            FrameLayout aiBeautyGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyGroupLayout == null) {
                break missingId;
            }

            id = R.id.aiBeautyGroupRecycleView;
            RecyclerView aiBeautyGroupRecycleView = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyGroupRecycleView == null) {
                break missingId;
            }

            id = R.id.aiBeautyPreviewButton;
            MaterialButton aiBeautyPreviewButton = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyPreviewButton == null) {
                break missingId;
            }

            id = R.id.aiBeautySlider;
            StartPointSeekBar aiBeautySlider = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautySlider == null) {
                break missingId;
            }

            // Example: with aiBeautyToolPremiumIcon absent, eight lookups succeed, break leaves
            // with id equal to R.id.aiBeautyToolPremiumIcon, and the two tools views after it are
            // never searched.
            id = R.id.aiBeautyToolPremiumIcon;
            ImageView aiBeautyToolPremiumIcon = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyToolPremiumIcon == null) {
                break missingId;
            }

            id = R.id.aiBeautyToolsLayout;
            ConstraintLayout aiBeautyToolsLayout = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyToolsLayout == null) {
                break missingId;
            }

            id = R.id.aiBeautyToolsRecyclerView;
            RecyclerView aiBeautyToolsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (aiBeautyToolsRecyclerView == null) {
                break missingId;
            }

            // Runs only once all eleven children are found. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new FragmentAiBeautyToolsBinding((ConstraintLayout) rootView, aiBeautyApplyButton,
                    aiBeautyCloseButton, aiBeautyConfigLayout, aiBeautyFreeBanner,
                    aiBeautyGroupLayout, aiBeautyGroupRecycleView, aiBeautyPreviewButton,
                    aiBeautySlider, aiBeautyToolPremiumIcon, aiBeautyToolsLayout,
                    aiBeautyToolsRecyclerView);
        }
        // getResourceName turns the stored id into its full package:type/entry name, which the
        // message appends to its fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
