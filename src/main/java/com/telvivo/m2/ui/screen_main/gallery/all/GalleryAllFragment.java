/*
 * Lists every device image with a nonzero size through a cursor loader and shows them in a grid,
 * or shows a grid of placeholder cells plus a message when there are none. onStart starts the
 * loader only when storage read permission is granted. onCreateLoader builds the query, and
 * onLoadFinished hands the cursor to MediaGalleryAdapter or falls back to
 * MediaGalleryAdapterEmpty. onLoaderReset detaches the adapter, and view lookups go through a
 * cache that onDestroyView empties.
 */
package com.telvivo.m2.ui.screen_main.gallery.all;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.R;
import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.ui.screen_main.gallery.GalleryFragment;
import com.telvivo.m2.ui.widgets.recycleview.EmptyGridLayoutManager;

import java.util.HashMap;

public final class GalleryAllFragment extends GalleryFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Maps each view id to the view found under mView; the map is created lazily on the first
     * lookup.
     */
    public HashMap _$_findViewCache;

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The projection holds the file path and the three dates that MediaGalleryAdapter reads by
        // column name.
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED};
        // Zero-size rows are filtered out, and results come newest-added first, with ties broken
        // by date taken and then by date modified.
        return new CursorLoader(FaceApplication.Companion.context(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.SIZE + " > 0", null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC, " + MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC, " + MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Both views are null when the fragment has no view, so nothing is touched then.
        if ((RecyclerView) _$_findCachedViewById(R.id.recycler_view) != null && (LinearLayout) _$_findCachedViewById(R.id.no_items_message_container) != null) {
            ((RecyclerView) _$_findCachedViewById(R.id.recycler_view)).setAdapter(null);
            LinearLayout noItemsMessage = (LinearLayout) _$_findCachedViewById(R.id.no_items_message_container);
            noItemsMessage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // A null cursor, or one with no rows, takes the placeholder branch.
        if (cursor!= null && cursor.getCount() != 0) {
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
            recyclerView.setAdapter(new MediaGalleryAdapter(FaceApplication.Companion.context(), this.imgSize, cursor, this));
            LinearLayout noItemsMessage = (LinearLayout) _$_findCachedViewById(R.id.no_items_message_container);
            noItemsMessage.setVisibility(View.INVISIBLE);
        } else {

            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
            recyclerView.setAdapter(new MediaGalleryAdapterEmpty(requireContext(), imgSize));
            ((RecyclerView) _$_findCachedViewById(R.id.recycler_view)).setLayoutManager((RecyclerView.LayoutManager) (new EmptyGridLayoutManager(this.mView != null ? this.mView.getContext() : null, this.numberOfColumns, RecyclerView.VERTICAL, false)));
            LinearLayout noItemsMessage = (LinearLayout) _$_findCachedViewById(R.id.no_items_message_container);
            noItemsMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(id));
        // A miss repeats findViewById, including for an id that was stored earlier as null.
        if (view == null) {
            View rootView = this.mView;
            // Before the view exists or after it is gone, lookups return null and cache nothing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            _$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        if (activity != null && Analytic.hasReadStoragePermission(activity)) {
            // initLoader reuses an existing loader with this id, so a later onStart does not query
            // again and gets the last result delivered back.
            LoaderManager.getInstance(this).initLoader(111, null, this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cached views belong to the destroyed hierarchy and must not be returned for a new one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
