/*
 * One-shot attach listener: on the first attach it unregisters itself and asks the view to apply
 * window insets; detaching does nothing.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class InsetsRequestOnAttach implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap weakHashMap = ViewHelper.VIEW_MAP;
        view.requestApplyInsets();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
