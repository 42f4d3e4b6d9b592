/*
 * Concrete binding for the editor layout, with no variables and no observed fields, so its binding
 * cycle only tracks a dirty flag. sViewsWithIds gives each layout id an index from 3 to 38, and
 * mapBindings uses such a table to place the views found under a root into an array by index.
 * invalidateAll marks the binding dirty and asks for a rebind, then executeBindings clears the
 * flag, and hasPendingBindings reports the flag in between. Every read and write of mDirtyFlags
 * here happens inside a block synchronized on the instance.
 */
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

import com.telvivo.m2.R;
import com.telvivo.m2.core_ui.EditorCoordinatorLayout;
import com.telvivo.m2.ui.widgets.image.LoaderView;

public final class ActivityEditorBindingImpl extends ActivityEditorBinding {
    /**
     * Static and shared by every instance, and filled once in the static block below. Each id maps
     * to one index, and the indices run from 3 to 38 with no gaps, 36 entries in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * 0 means nothing is pending, and 1 means invalidateAll has run. A new instance starts at 0.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.editorRootLayout, 3);
        sViewsWithIds.put(R.id.guidelineBottomBar, 4);
        sViewsWithIds.put(R.id.editorBlurImage, 5);
        sViewsWithIds.put(R.id.editorAppBarLayout, 6);
        sViewsWithIds.put(R.id.editorToolbar, 7);
        sViewsWithIds.put(R.id.editorHomeButton, 8);
        sViewsWithIds.put(R.id.sharingScreenBack, 9);
        sViewsWithIds.put(R.id.sharingHome, 10);
        sViewsWithIds.put(R.id.editorSaveIcon, 11);
        sViewsWithIds.put(R.id.openSharingScreenIcon, 12);
        sViewsWithIds.put(R.id.editorSaveButtonLayout, 13);
        sViewsWithIds.put(R.id.openSharingScreenButton, 14);
        sViewsWithIds.put(R.id.saveButtonText, 15);
        sViewsWithIds.put(R.id.editorToolbarTitle, 16);
        sViewsWithIds.put(R.id.uncropResizeableImage, 17);
        sViewsWithIds.put(R.id.editorNavHostMainView, 18);
        sViewsWithIds.put(R.id.uncropRemoteHolder, 19);
        sViewsWithIds.put(R.id.uncropTouchArea, 20);
        sViewsWithIds.put(R.id.uncropCustomFramesHolder, 21);
        sViewsWithIds.put(R.id.uncropOtherFramesHolder, 22);
        sViewsWithIds.put(R.id.sharingScreenLayout, 23);
        sViewsWithIds.put(R.id.sharingRemoveWatermarkButton, 24);
        sViewsWithIds.put(R.id.recyclerViewSharingOptions, 25);
        sViewsWithIds.put(R.id.sharingScreenProgressLoadingLayout, 26);
        sViewsWithIds.put(R.id.editorDebugSettingsLayout, 27);
        sViewsWithIds.put(R.id.editorDebugIcon, 28);
        sViewsWithIds.put(R.id.editorTipLayout, 29);
        sViewsWithIds.put(R.id.editorTipTextView, 30);
        sViewsWithIds.put(R.id.editorNavHostCategories, 31);
        sViewsWithIds.put(R.id.editorBottomLayout, 32);
        sViewsWithIds.put(R.id.editorBaseStatusBar, 33);
        sViewsWithIds.put(R.id.editorLongLoadingView, 34);
        sViewsWithIds.put(R.id.performanceMonitor, 35);
        sViewsWithIds.put(R.id.fpsTextView, 36);
        sViewsWithIds.put(R.id.timeTextView, 37);
        sViewsWithIds.put(R.id.editorLockUiView, 38);
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind, so executing only clears the flag, which makes
        // hasPendingBindings return false again.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind, so a rebind it triggers finds pending work.
            // The call itself is made after the lock is released.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because the constructor chain registers zero observed
        // fields, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as handled without storing the value, since nothing in this
        // binding reads variables.
        return true;
    }

    /**
     * Only forwards the views. mDirtyFlags stays 0, so no bindings are pending until invalidateAll
     * is called.
     */
    public ActivityEditorBindingImpl(DataBindingComponent dataBindingComponent, View view, EditorCoordinatorLayout coordinatorRoot, ImageView editorBlurImage, ConstraintLayout editorDebugSettingsLayout, ImageView editorHomeButton, View editorLockUiView, LoaderView editorLongLoadingView, RelativeLayout editorPersonSelectorBottomSheet, ConstraintLayout editorSaveButtonLayout, ConstraintLayout editorTipLayout, TextView editorTipTextView, Toolbar editorToolbar, Guideline guidelineBottomBar, ImageView openSharingScreenButton, ImageView openSharingScreenIcon, RelativeLayout performanceMonitor, RecyclerView recyclerViewSharingOptions, TextView saveButtonText, ImageView sharingHome, Button sharingRemoveWatermarkButton, ImageView sharingScreenBack, LinearLayout sharingScreenLayout, FrameLayout sharingScreenProgressLoadingLayout, ConstraintLayout uncropCustomFramesHolder, ConstraintLayout uncropOtherFramesHolder, ImageView uncropRemoteHolder, FrameLayout uncropResizeableImage, FrameLayout uncropTouchArea) {
        super(dataBindingComponent, view, coordinatorRoot, editorBlurImage, editorDebugSettingsLayout, editorHomeButton, editorLockUiView, editorLongLoadingView, editorPersonSelectorBottomSheet, editorSaveButtonLayout, editorTipLayout, editorTipTextView, editorToolbar, guidelineBottomBar, openSharingScreenButton, openSharingScreenIcon, performanceMonitor, recyclerViewSharingOptions, saveButtonText, sharingHome, sharingRemoveWatermarkButton, sharingScreenBack, sharingScreenLayout, sharingScreenProgressLoadingLayout, uncropCustomFramesHolder, uncropOtherFramesHolder, uncropRemoteHolder, uncropResizeableImage, uncropTouchArea);
    }

    /**
     * Fills bindings from the views under root: the root and the tagged views by their tag, the
     * other views by their id in viewsWithIds.
     */
    public static void mapBindings(View root, Object[] bindings, SparseIntArray viewsWithIds) {
        // Passes no component and no included layouts. The returned array has bindings.length
        // slots, so when used with sViewsWithIds it needs at least 39 slots to hold index 38.
        Object[] found = ViewDataBinding.mapBindings(null, root, bindings.length, null, viewsWithIds);
        // Copies into the caller's array so the caller keeps its own reference. Every slot from 0
        // to bindings.length - 1 is overwritten, with null where no view matched.
        System.arraycopy(found, 0, bindings, 0, bindings.length);
    }
}
