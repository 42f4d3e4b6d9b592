/*
 * One-shot layout listener that copies a RecyclerView's width into a holder.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class WidthCaptureListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView recyclerView;
    public final LayoutWidthHolder target;

    public WidthCaptureListener(RecyclerView recyclerView, LayoutWidthHolder target) {
        this.recyclerView = recyclerView;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        RecyclerView view = recyclerView;
        // Removing itself first means only the first layout pass is recorded; later size changes
        // do not update the stored width.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        target.width = view.getWidth();
    }
}
