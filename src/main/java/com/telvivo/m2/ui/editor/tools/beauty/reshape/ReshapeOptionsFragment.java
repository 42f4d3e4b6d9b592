/*
 * Reshape option panel built on the intensity fragment. It takes no action on progress changes,
 * and on teardown it runs the base view teardown plus an empty cache clear.
 */
package com.telvivo.m2.ui.editor.tools.beauty.reshape;

import com.telvivo.m2.ui.editor.tools.BaseIntensityOptionFragment;

public final class ReshapeOptionsFragment extends BaseIntensityOptionFragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onProgressChanged(double progress) {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
