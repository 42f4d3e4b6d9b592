/*
 * Coroutine body that scans a rectangle of a bitmap and returns the bounding box of its bright
 * pixels. create copies the bitmap and the four scan limits into a fresh instance bound to a new
 * continuation, invoke runs that instance at once, and invokeSuspend does the whole scan without
 * suspending. top and left are inclusive limits, while bottom and right are exclusive.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class BitmapBoundsCoroutine extends SuspendLambdaBase implements Function2 {

    public final Bitmap bitmap;
    public final int bottom, left, right, top;

    public BitmapBoundsCoroutine(Bitmap bitmap, int top, int bottom, int left, int right, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapBoundsCoroutine(this.bitmap, this.top, this.bottom, this.left, this.right, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapBoundsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        Bitmap bitmap = this.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int top = this.top;
        int bottom = this.bottom;
        int left = this.left;
        int right = this.right;
        // Minimums start at the full size and maximums at zero, so the first bright pixel sets all
        // four; if no pixel is bright the result is Rect(width, height, 0, 0), an inverted box.
        int minY = height;
        int minX = width;
        int maxX = 0;
        int maxY = 0;
        // Bounding box of the pixels brighter than the threshold within the scanned area.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                Color color = Color.valueOf(bitmap.getPixel(x, y));
                color.getClass();
                boolean bright = true;
                // A pixel counts only when toGrayscale gives more than 0.7, so a value of exactly
                // 0.7 is treated as dark.
                if (com.telvivo.m2.core_utils.BitmapMaskUtilsKt.toGrayscale(color) <= 0.7f) {
                    bright = false;
                }
                if (bright) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }

        // Right and bottom hold the last bright column and row, not one past them; a single bright
        // pixel at (5, 3) gives Rect(5, 3, 5, 3), which has zero width.
        return new Rect(minX, minY, maxX, maxY);
    }
}
