package unnamed;

import android.view.ScaleGestureDetector;

import com.telvivo.m2.ui.widgets.zoom.SurfaceZoomLayout;

/**
 * The zoom layout's pinch listener: tells the layout's start and end zoom listeners when a pinch
 * begins and ends.
 */
public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final SurfaceZoomLayout layout;

    public ZoomGestureListener(SurfaceZoomLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        layout.onStartZoomListener.invoke();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        layout.onEndZoomListener.invoke();
    }
}
