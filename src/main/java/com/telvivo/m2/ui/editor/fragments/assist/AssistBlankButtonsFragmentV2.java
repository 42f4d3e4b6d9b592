/*
 * Fragment that only inflates the blank assist layout and adds no behavior.
 */
package com.telvivo.m2.ui.editor.fragments.assist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvivo.m2.R;

public final class AssistBlankButtonsFragmentV2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_assist_blank, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Calling super meets the framework's check that
        // super ran.
        super.onDestroyView();
    }
}
