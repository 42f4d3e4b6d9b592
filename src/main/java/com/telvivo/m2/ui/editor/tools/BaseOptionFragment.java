/*
 * Minimal base option panel: it inflates fragment_options_base and, when the view is destroyed,
 * calls the empty _$_clearFindViewByIdCache, which subclasses can override.
 */
package com.telvivo.m2.ui.editor.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telvivo.m2.R;

public abstract class BaseOptionFragment extends Fragment {
    public void _$_clearFindViewByIdCache() {}

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_options_base, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
