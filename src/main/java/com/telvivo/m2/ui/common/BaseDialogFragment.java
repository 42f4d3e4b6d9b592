/*
 * Base for full-screen, frameless dialogs. onDestroyView calls a hook that subclasses override to
 * drop their cached views.
 */
package com.telvivo.m2.ui.common;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.telvivo.m2.R;

public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empty here; subclasses that cache views clear them in their override.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Subclasses may override the style after calling super.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog_FullScreen);
    }

    public void _$_clearFindViewByIdCache() {
    }
    /**
     * Static, so one value is shared by all subclasses; WaitFragment uses it to throttle showing.
     */
    public static long startTime = 0;
}
