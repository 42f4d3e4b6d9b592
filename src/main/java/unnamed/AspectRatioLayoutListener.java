/*
 * Keeps a weakly held view sized from the view it observes. On each layout change it copies the
 * new width and sets the height to the observed height scaled by aspectRatio. A layout that
 * repeats the last recorded size is skipped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class AspectRatioLayoutListener implements View.OnLayoutChangeListener {
    public final WeakReference viewRef;
    public WeakReference parentRef;
    public int lastWidth;
    public int lastHeight;
    public final float aspectRatio;

    public AspectRatioLayoutListener(AspectRatioView aspectRatioView, float ratio) {
        this.aspectRatio = ratio;
        this.viewRef = new WeakReference(aspectRatioView);
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view == null) {
            return;
        }

        int width = right - left;
        int height = bottom - top;
        // Only a real size change goes on; a repeat of the last recorded size returns before any
        // work.
        if (width == lastWidth && height == lastHeight) {
            return;
        }

        View targetView = (View) viewRef.get();
        if (targetView == null) {
            return;
        }

        lastWidth = width;
        lastHeight = height;

        // Width cancels out, so this is height times aspectRatio: 400 by 200 with ratio 1.5 gives
        // 300.
        float newHeight = height * width * this.aspectRatio / width;
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();

        // A view without params gets new ones. Otherwise the existing params are edited in place,
        // and requestLayout makes the change apply.
        if (layoutParams == null) {
            targetView.setLayoutParams(new ViewGroup.LayoutParams(width, (int) newHeight));
        } else {

            layoutParams.width = width;
            layoutParams.height = (int) newHeight;
            targetView.requestLayout();
        }
    }
}
