/*
 * Lets the user drag the four edges of a crop overlay. The overlay's margins inside its parent
 * mark the crop rectangle, and each drag clamps them into per-axis min and max ranges. After each
 * change the overlay background is redrawn as the matching sub-bitmap of the source. A press
 * selects the edges near the touch. A move drags those edges and reports four crop fractions to
 * cropListener. A release redraws the overlay and forgets the selection. activeEdges is the only
 * state carried from one event to the next.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashSet;

public final class CropOverlayTouchListener implements View.OnTouchListener {
    public final FrameLayout overlayView;
    public final int maxHorizontalMargin;
    public final int minHorizontalMargin;
    public final int maxVerticalMargin;
    public final int minVerticalMargin;
    public final Bitmap sourceBitmap;
    public final ToolLambdaDispatcher cropListener;
    public final float scale;
    /**
     * Edges picked on the last press. A touch near a corner can select two edges, and both then
     * move together on every drag.
     */
    public final LinkedHashSet<CropEdge> activeEdges;

    public CropOverlayTouchListener(final FrameLayout overlayView, final int maxHorizontalMargin, final int minHorizontalMargin, final int maxVerticalMargin, final int minVerticalMargin, final Bitmap sourceBitmap, final ToolLambdaDispatcher cropListener, final float scale) {
        super();
        this.overlayView = overlayView;
        this.maxHorizontalMargin = maxHorizontalMargin;
        this.minHorizontalMargin = minHorizontalMargin;
        this.maxVerticalMargin = maxVerticalMargin;
        this.minVerticalMargin = minVerticalMargin;
        this.sourceBitmap = sourceBitmap;
        this.cropListener = cropListener;
        this.scale = scale;
        this.activeEdges = new LinkedHashSet<CropEdge>();
        // The overlay must carry OverlayLayoutParams, or this cast, and the same cast in every
        // later event, throws ClassCastException. All margins start at their minimum, the widest
        // crop, before the first bitmap is drawn.
        final ViewGroup.LayoutParams layoutParams = overlayView.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginLayoutParams = (OverlayLayoutParams) layoutParams;
        marginLayoutParams.leftMargin = minHorizontalMargin;
        marginLayoutParams.rightMargin = minHorizontalMargin;
        marginLayoutParams.topMargin = minVerticalMargin;
        marginLayoutParams.bottomMargin = minVerticalMargin;
        overlayView.setLayoutParams(marginLayoutParams);
        this.updateCropBitmap();
    }

    public final void updateCropBitmap() {
        final ViewGroup.LayoutParams layoutParams = this.overlayView.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginLayoutParams = (OverlayLayoutParams) layoutParams;
        // Margins are used unchanged as pixel coordinates in the source bitmap, so a 40-pixel view
        // margin crops 40 bitmap pixels. Example: a 1000x800 bitmap with all margins at 100 gives
        // width 1000-200 = 800 and height 800-200-102 = 498. createBitmap throws
        // IllegalArgumentException if the width or height is not positive or the region runs past
        // the bitmap.
        this.overlayView.setBackground(new BitmapDrawable(Bitmap.createBitmap(this.sourceBitmap, marginLayoutParams.leftMargin, marginLayoutParams.topMargin, this.sourceBitmap.getWidth() - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin, this.sourceBitmap.getHeight() - marginLayoutParams.topMargin - marginLayoutParams.bottomMargin - 102)));
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent motionEvent) {
        final ViewGroup.LayoutParams layoutParams = this.overlayView.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginLayoutParams = (OverlayLayoutParams) layoutParams;
        // Half-width of the grab band around each edge. With leftMargin 100 and a band of 50 px, a
        // press selects LEFT for any x from 50 to 150.
        final int dpToPx = AlignmentUtils.dpToPx(25);
        // Action codes follow MotionEvent: 0 is ACTION_DOWN, 2 is ACTION_MOVE and 1 is ACTION_UP.
        // A null event yields null and falls through to return false.
        final Integer i = (motionEvent != null) ? motionEvent.getAction() : null;
        if (i != null && i == 0) {
            if (marginLayoutParams.leftMargin - dpToPx <= (int) motionEvent.getX() && (int) motionEvent.getX() <= marginLayoutParams.leftMargin + dpToPx) {
                this.activeEdges.add(CropEdge.LEFT);
            }

            // Right and bottom edges are measured from the view's far side. With a width of 1080
            // and rightMargin 80, the right edge sits at x = 1000.
            if (v.getWidth() - marginLayoutParams.rightMargin - dpToPx <= (int) motionEvent.getX() && (int) motionEvent.getX() <= v.getWidth() - marginLayoutParams.rightMargin + dpToPx) {
                this.activeEdges.add(CropEdge.RIGHT);
            }

            if (v.getHeight() - marginLayoutParams.bottomMargin - dpToPx <= (int) motionEvent.getY() && (int) motionEvent.getY() <= v.getHeight() - marginLayoutParams.bottomMargin + dpToPx) {
                this.activeEdges.add(CropEdge.BOTTOM);
            }

            if (marginLayoutParams.topMargin - dpToPx <= (int) motionEvent.getY() && (int) motionEvent.getY() <= marginLayoutParams.topMargin + dpToPx) {
                this.activeEdges.add(CropEdge.TOP);
            }
        } else if (i != null && i == 2) {
            // Left and top margins follow the pointer coordinate directly. Right and bottom
            // margins become the distance from the pointer to the far side. Every value is clamped
            // into its min to max range, so an edge stops at its limit however far the finger
            // moves.
            if (this.activeEdges.contains(CropEdge.LEFT)) {
                marginLayoutParams.leftMargin = BitmapUtils.clamp((int) motionEvent.getX(), this.minHorizontalMargin, this.maxHorizontalMargin);
            }
            if (this.activeEdges.contains(CropEdge.RIGHT)) {
                marginLayoutParams.rightMargin = BitmapUtils.clamp(v.getWidth() - (int) motionEvent.getX(), this.minHorizontalMargin, this.maxHorizontalMargin);
            }

            if (this.activeEdges.contains(CropEdge.BOTTOM)) {
                marginLayoutParams.bottomMargin = BitmapUtils.clamp(v.getHeight() - (int) motionEvent.getY(), this.minVerticalMargin, this.maxVerticalMargin);
            }
            if (this.activeEdges.contains(CropEdge.TOP)) {
                marginLayoutParams.topMargin = BitmapUtils.clamp((int) motionEvent.getY(), this.minVerticalMargin, this.maxVerticalMargin);
            }
            this.overlayView.setLayoutParams(marginLayoutParams);
            this.updateCropBitmap();
            // Each fraction falls linearly from 0.25, with the margin at its minimum, to 0, with
            // the margin at its maximum, and then passes through FloatUtils.clamp with 0.25. With
            // min 0 and max 200, a margin of 50 gives 0.25 - 0.25*0.25 = 0.1875. If max equals
            // min, the float division gives infinity or NaN instead of throwing.
            final Float l = FloatUtils.clamp(0.25F - (float) (marginLayoutParams.leftMargin - this.minHorizontalMargin) / (this.maxHorizontalMargin - this.minHorizontalMargin) * 0.25F, 0.25F);
            final Float m = FloatUtils.clamp(0.25F - (float) (marginLayoutParams.rightMargin - this.minHorizontalMargin) / (this.maxHorizontalMargin - this.minHorizontalMargin) * 0.25F, 0.25F);
            final Float n = FloatUtils.clamp(0.25F - (float) (marginLayoutParams.topMargin - this.minVerticalMargin) / (this.maxVerticalMargin - this.minVerticalMargin) * 0.25F, 0.25F);
            final Float o = FloatUtils.clamp(0.25F - (float) (marginLayoutParams.bottomMargin - this.minVerticalMargin) / (this.maxVerticalMargin - this.minVerticalMargin) * 0.25F, 0.25F);
            this.cropListener.onCropChanged(l, m, n, o);
        } else {
            // On release the bitmap is redrawn and the selection is cleared, so the next press
            // starts with no edges. Any other action returns false and leaves activeEdges as it
            // is.
            if (i != null && i == 1) {
                this.updateCropBitmap();
                this.activeEdges.clear();
                return true;
            }
            return false;
        }
        return true;
    }
}
