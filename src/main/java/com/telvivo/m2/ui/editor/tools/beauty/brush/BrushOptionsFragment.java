/*
 * Brush option panel: it tears down its view through the base fragment, then runs a cache clear
 * whose body is empty.
 */
package com.telvivo.m2.ui.editor.tools.beauty.brush;

import com.telvivo.m2.ui.editor.tools.BaseOptionFragment;

public final class BrushOptionsFragment extends BaseOptionFragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
