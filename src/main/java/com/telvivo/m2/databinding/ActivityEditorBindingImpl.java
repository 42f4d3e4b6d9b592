package com.telvivo.m2.databinding;

import android.util.SparseIntArray;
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

/**
 * Has no variables or binding expressions. The dirty flags only record whether a rebind was
 * requested.
 */
public final class ActivityEditorBindingImpl extends ActivityEditorBinding {
    /**
     * Keys are view resource IDs and values are view indices. Values run 3 through 38 with no gaps
     * or repeats, so a new entry needs an index that is not yet used.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 means nothing is pending and 1 means a full rebind was requested. Reads and writes happen
     * only while holding this object's monitor.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362422, 3);
        sViewsWithIds.put(2131362622, 4);
        sViewsWithIds.put(2131362410, 5);
        sViewsWithIds.put(2131362408, 6);
        sViewsWithIds.put(2131362427, 7);
        sViewsWithIds.put(2131362414, 8);
        sViewsWithIds.put(2131363818, 9);
        sViewsWithIds.put(2131363816, 10);
        sViewsWithIds.put(2131362424, 11);
        sViewsWithIds.put(2131363513, 12);
        sViewsWithIds.put(2131362423, 13);
        sViewsWithIds.put(2131363512, 14);
        sViewsWithIds.put(2131363716, 15);
        sViewsWithIds.put(2131362428, 16);
        sViewsWithIds.put(2131364016, 17);
        sViewsWithIds.put(2131362420, 18);
        sViewsWithIds.put(2131364014, 19);
        sViewsWithIds.put(2131364024, 20);
        sViewsWithIds.put(2131364007, 21);
        sViewsWithIds.put(2131364012, 22);
        sViewsWithIds.put(2131363819, 23);
        sViewsWithIds.put(2131363817, 24);
        sViewsWithIds.put(2131363630, 25);
        sViewsWithIds.put(2131363820, 26);
        sViewsWithIds.put(2131362413, 27);
        sViewsWithIds.put(2131362412, 28);
        sViewsWithIds.put(2131362425, 29);
        sViewsWithIds.put(2131362426, 30);
        sViewsWithIds.put(2131362419, 31);
        sViewsWithIds.put(2131362411, 32);
        sViewsWithIds.put(2131362409, 33);
        sViewsWithIds.put(2131362418, 34);
        sViewsWithIds.put(2131363553, 35);
        sViewsWithIds.put(2131362598, 36);
        sViewsWithIds.put(2131363981, 37);
        sViewsWithIds.put(2131362417, 38);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        // Java does not make a plain long write atomic. Clearing under the lock keeps
        // hasPendingBindings on another thread from seeing a torn value.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only when invalidateAll has run since the last executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so the scheduled pass sees pending work.
            // requestRebind is called after the lock is released.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId and value, and stores nothing.
        return true;
    }

    public ActivityEditorBindingImpl(DataBindingComponent dataBindingComponent, View view, EditorCoordinatorLayout coordinatorRoot, ImageView editorBlurImage, ConstraintLayout editorDebugSettingsLayout, ImageView editorHomeButton, View editorLockUiView, LoaderView editorLongLoadingView, RelativeLayout editorPersonSelectorBottomSheet, ConstraintLayout editorSaveButtonLayout, ConstraintLayout editorTipLayout, TextView editorTipTextView, Toolbar editorToolbar, Guideline guidelineBottomBar, ImageView openSharingScreenButton, ImageView openSharingScreenIcon, RelativeLayout performanceMonitor, RecyclerView recyclerViewSharingOptions, TextView saveButtonText, ImageView sharingHome, Button sharingRemoveWatermarkButton, ImageView sharingScreenBack, LinearLayout sharingScreenLayout, FrameLayout sharingScreenProgressLoadingLayout, ConstraintLayout uncropCustomFramesHolder, ConstraintLayout uncropOtherFramesHolder, ImageView uncropRemoteHolder, FrameLayout uncropResizeableImage, FrameLayout uncropTouchArea) {
        // Forwards every view unchanged and in declared order to the parent constructor.
        super(dataBindingComponent, view, coordinatorRoot, editorBlurImage, editorDebugSettingsLayout, editorHomeButton, editorLockUiView, editorLongLoadingView, editorPersonSelectorBottomSheet, editorSaveButtonLayout, editorTipLayout, editorTipTextView, editorToolbar, guidelineBottomBar, openSharingScreenButton, openSharingScreenIcon, performanceMonitor, recyclerViewSharingOptions, saveButtonText, sharingHome, sharingRemoveWatermarkButton, sharingScreenBack, sharingScreenLayout, sharingScreenProgressLoadingLayout, uncropCustomFramesHolder, uncropOtherFramesHolder, uncropRemoteHolder, uncropResizeableImage, uncropTouchArea);
    }

    /**
     * Fills bindings from the views under root: the root and the tagged views by their tag, the
     * other views by their id in viewsWithIds.
     */
    public static void mapBindings(View root, Object[] bindings, SparseIntArray viewsWithIds) {
        Object[] found = ViewDataBinding.mapBindings(null, root, bindings.length, null, viewsWithIds);
        System.arraycopy(found, 0, bindings, 0, bindings.length);
    }
}
