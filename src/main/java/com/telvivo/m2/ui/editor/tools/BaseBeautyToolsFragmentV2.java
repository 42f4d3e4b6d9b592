/*
 * Beauty-tools variant of BaseSubToolsFragmentV2 that inflates the same layout and keeps its own
 * id-to-view cache. It overrides both cache methods, so every _$_findCachedViewById call made by
 * the parent's onViewCreated reaches this class's _$_findViewCache, and the parent field of the
 * same name stays unused.
 */
package com.telvivo.m2.ui.editor.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvivo.m2.R;

import java.util.HashMap;

public abstract class BaseBeautyToolsFragmentV2 extends BaseSubToolsFragmentV2 {
    public HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null)
            cache.clear();
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null)
            this._$_findViewCache = new HashMap<Object, Object>();
        // A miss searches the root view again, and a null findViewById result is stored, so the
        // next lookup misses again. With no view yet, it returns null and caches nothing.
        View cachedView = (View)this._$_findViewCache.get(Integer.valueOf(id));
        View result = cachedView;
        if (cachedView == null) {
            cachedView = getView();
            if (cachedView == null)
                return null;
            result = cachedView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), result);
        }
        return result;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_beautytoolsv2, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
