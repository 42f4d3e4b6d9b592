package unnamed;

import android.view.View;

import kotlin.Result;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes the continuation on the first layout change and removes itself first, so it resumes at
 * most once.
 */
public final class LayoutChangeResumer implements View.OnLayoutChangeListener {
    public final CancellableContinuation continuation;
    public final View view;

    public LayoutChangeResumer(View view2, CancellableContinuation cancellableContinuation) {
        this.view = view2;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onLayoutChange(View view2, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        view2.getClass();
        this.view.removeOnLayoutChangeListener(this);
        Result.Companion companion = Result.Companion;
        this.continuation.resumeWith(view2);
    }
}
