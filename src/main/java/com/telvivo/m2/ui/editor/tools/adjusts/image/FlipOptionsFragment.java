/*
 * Inflates the flip options layout and registers the fragment as the click listener of its
 * vertical and horizontal flip buttons. The buttons are found through a per-fragment cache keyed
 * by view id, which is filled lazily from getView() and emptied in onDestroyView. Because of this,
 * a view created later is never served entries from the earlier hierarchy.
 */
package com.telvivo.m2.ui.editor.tools.adjusts.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvivo.m2.R;
import com.telvivo.m2.ui.widgets.button.OptionToolButton;

import java.util.HashMap;

public final class FlipOptionsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves it to the fragment manager to attach the view to the container.
        return inflater.inflate(R.layout.fragment_options_flip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((OptionToolButton)this._$_findCachedViewById(R.id.button_flip_vertical)).setOnClickListener(this);
        ((OptionToolButton)this._$_findCachedViewById(R.id.button_flip_horizontal)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Created on the first lookup; keys are boxed view ids.
     */
    public HashMap _$_findViewCache;
    /**
     * Returns null without caching when the fragment has no view yet. A null result from
     * findViewById is stored, but since null reads as a miss, it is looked up again on the next
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cached = (View)this._$_findViewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this._$_findViewCache.put(id, cached);
        }

        return cached;
    }

}
