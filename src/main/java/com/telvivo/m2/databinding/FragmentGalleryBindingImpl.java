/*
 * Implements the gallery data binding with no variables and no observed fields, tracking only a
 * dirty flag. invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.telvivo.m2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentGalleryBindingImpl extends FragmentGalleryBinding {

    /**
     * Maps view ids to binding slots 1 to 4, so a bindings array needs at least five slots for
     * them.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gallery_recycler_view, 1);
        sViewsWithIds.put(R.id.gallery_no_items_message_container, 2);
        sViewsWithIds.put(R.id.gallery_settings_button, 3);
        sViewsWithIds.put(R.id.gallery_no_access_message_container, 4);
    }

    public FragmentGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, View root,
            LinearLayout galleryNoAccessMessageContainer,
            LinearLayout galleryNoItemsMessageContainer,
            RecyclerView galleryRecyclerView,
            MaterialButton gallerySettingsButton) {
        super(bindingComponent, root
            , galleryNoAccessMessageContainer
            , galleryNoItemsMessageContainer
            , galleryRecyclerView
            , gallerySettingsButton
            );
    }

    @Override
    public final void invalidateAll() {
        // The lock guards mDirtyFlags against concurrent reads in hasPendingBindings and clearing
        // in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock so scheduling the rebind does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, such as the 0x1 set by invalidateAll, counts as pending until
            // executeBindings resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound from variables, so executing bindings only clears the pending
            // state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    /**
     * Fills bindings from the views under root: the root and the tagged views by their tag, the
     * other views by their id in viewsWithIds.
     */
    public static void mapBindings(View root, Object[] bindings, SparseIntArray viewsWithIds) {
        // bindings.length sets how many slots are filled; for example, a length of 5 covers slot 0
        // and slots 1 to 4 from sViewsWithIds.
        Object[] found = ViewDataBinding.mapBindings(null, root, bindings.length, null, viewsWithIds);
        // Copies the found views into the caller's array, so the caller's array receives the
        // results.
        System.arraycopy(found, 0, bindings, 0, bindings.length);
    }
}
