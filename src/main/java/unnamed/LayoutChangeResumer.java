/*
 * Layout listener that resumes a suspended coroutine with the view the first time that view's
 * layout changes.
 */
package unnamed;

import android.view.View;

import kotlinx.coroutines.CancellableContinuation;

public final class LayoutChangeResumer implements View.OnLayoutChangeListener {
    public final CancellableContinuation continuation;
    public final View view;

    public LayoutChangeResumer(View view, CancellableContinuation cancellableContinuation) {
        this.view = view;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.getClass();
        // Unregisters itself before resuming, so the continuation is resumed only once; a second
        // resume of a cancellable continuation throws.
        this.view.removeOnLayoutChangeListener(this);
        this.continuation.resumeWith(view);
    }
}
