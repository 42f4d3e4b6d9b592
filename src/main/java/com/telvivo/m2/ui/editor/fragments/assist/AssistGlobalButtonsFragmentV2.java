/*
 * Fragment that inflates the global assist buttons layout and keeps a per-view cache of views
 * found by id.
 */
package com.telvivo.m2.ui.editor.fragments.assist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvivo.m2.R;

import java.util.HashMap;

public final class AssistGlobalButtonsFragmentV2 extends BaseAssistButtonsFragmentV2 {
    /**
     * Maps view id to the found view; created on first lookup.
     */
    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_assist_global_buttons, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing after super drops views that belonged to the destroyed view.
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view, or finds it under mView and caches it. Returns null when no view
     * exists yet or any more.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View root = this.mView;
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
