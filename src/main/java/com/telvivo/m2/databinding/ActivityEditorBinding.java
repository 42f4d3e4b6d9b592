/*
 * Holds typed references to the views of the editor screen, so callers reach them as fields
 * instead of looking them up. This abstract class fixes the field set, and
 * ActivityEditorBindingImpl supplies the binding behaviour and passes every view to this
 * constructor. Each field is final and is set exactly once there, as passed, with no null check.
 * The fields fall into groups by prefix (editor, sharing and uncrop views), plus a few others such
 * as the bottom-bar guideline and the performance monitor.
 */
package com.telvivo.m2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.core_ui.EditorCoordinatorLayout;
import com.telvivo.m2.ui.widgets.image.LoaderView;

public abstract class ActivityEditorBinding extends ViewDataBinding {
    /**
     * Typed as the custom EditorCoordinatorLayout rather than a platform container, so callers can
     * use its own methods without a cast.
     */
    public final EditorCoordinatorLayout coordinatorRoot;
    public final ImageView editorBlurImage;
    public final ConstraintLayout editorDebugSettingsLayout;
    public final ImageView editorHomeButton;
    /**
     * Declared as a plain View, so any View subclass from the layout fits here, and only base View
     * methods are available without a cast.
     */
    public final View editorLockUiView;
    public final LoaderView editorLongLoadingView;
    public final RelativeLayout editorPersonSelectorBottomSheet;
    public final ConstraintLayout editorSaveButtonLayout;
    public final ConstraintLayout editorTipLayout;
    public final TextView editorTipTextView;
    public final Toolbar editorToolbar;
    /**
     * A ConstraintLayout Guideline, which positions other views but draws nothing itself.
     */
    public final Guideline guidelineBottomBar;
    public final ImageView openSharingScreenButton;
    public final ImageView openSharingScreenIcon;
    public final RelativeLayout performanceMonitor;
    public final RecyclerView recyclerViewSharingOptions;
    public final TextView saveButtonText;
    public final ImageView sharingHome;
    public final Button sharingRemoveWatermarkButton;
    public final ImageView sharingScreenBack;
    public final LinearLayout sharingScreenLayout;
    public final FrameLayout sharingScreenProgressLoadingLayout;
    public final ConstraintLayout uncropCustomFramesHolder;
    public final ConstraintLayout uncropOtherFramesHolder;
    public final ImageView uncropRemoteHolder;
    public final FrameLayout uncropResizeableImage;
    public final FrameLayout uncropTouchArea;

    /**
     * Argument order must match what the subclass passes. Parameters of the same type, such as the
     * ImageView pair editorBlurImage and editorHomeButton, would silently swap if reordered.
     */
    public ActivityEditorBinding(DataBindingComponent dataBindingComponent, View view, EditorCoordinatorLayout coordinatorRoot, ImageView editorBlurImage, ConstraintLayout editorDebugSettingsLayout, ImageView editorHomeButton, View editorLockUiView, LoaderView editorLongLoadingView, RelativeLayout editorPersonSelectorBottomSheet, ConstraintLayout editorSaveButtonLayout, ConstraintLayout editorTipLayout, TextView editorTipTextView, Toolbar editorToolbar, Guideline guidelineBottomBar, ImageView openSharingScreenButton, ImageView openSharingScreenIcon, RelativeLayout performanceMonitor, RecyclerView recyclerViewSharingOptions, TextView saveButtonText, ImageView sharingHome, Button sharingRemoveWatermarkButton, ImageView sharingScreenBack, LinearLayout sharingScreenLayout, FrameLayout sharingScreenProgressLoadingLayout, ConstraintLayout uncropCustomFramesHolder, ConstraintLayout uncropOtherFramesHolder, ImageView uncropRemoteHolder, FrameLayout uncropResizeableImage, FrameLayout uncropTouchArea) {
        // The cast to Object selects the ViewDataBinding constructor that takes the component as
        // Object. The final 0 declares no observed fields, which matches onFieldChange in the
        // subclass returning false for every field.
        super((Object) dataBindingComponent, view, 0);
        this.coordinatorRoot = coordinatorRoot;
        this.editorBlurImage = editorBlurImage;
        this.editorDebugSettingsLayout = editorDebugSettingsLayout;
        this.editorHomeButton = editorHomeButton;
        this.editorLockUiView = editorLockUiView;
        this.editorLongLoadingView = editorLongLoadingView;
        this.editorPersonSelectorBottomSheet = editorPersonSelectorBottomSheet;
        this.editorSaveButtonLayout = editorSaveButtonLayout;
        this.editorTipLayout = editorTipLayout;
        this.editorTipTextView = editorTipTextView;
        this.editorToolbar = editorToolbar;
        this.guidelineBottomBar = guidelineBottomBar;
        this.openSharingScreenButton = openSharingScreenButton;
        this.openSharingScreenIcon = openSharingScreenIcon;
        this.performanceMonitor = performanceMonitor;
        this.recyclerViewSharingOptions = recyclerViewSharingOptions;
        this.saveButtonText = saveButtonText;
        this.sharingHome = sharingHome;
        this.sharingRemoveWatermarkButton = sharingRemoveWatermarkButton;
        this.sharingScreenBack = sharingScreenBack;
        this.sharingScreenLayout = sharingScreenLayout;
        this.sharingScreenProgressLoadingLayout = sharingScreenProgressLoadingLayout;
        this.uncropCustomFramesHolder = uncropCustomFramesHolder;
        this.uncropOtherFramesHolder = uncropOtherFramesHolder;
        this.uncropRemoteHolder = uncropRemoteHolder;
        this.uncropResizeableImage = uncropResizeableImage;
        this.uncropTouchArea = uncropTouchArea;
    }
}
