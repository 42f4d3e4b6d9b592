package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Scans rows top until bottom and columns left until right, with both end bounds exclusive. The
 * range must lie inside the bitmap, because getPixel rejects outside coordinates.
 */
public final class BitmapBoundsCoroutine extends SuspendLambdaBase implements Function2 {

    public final Bitmap bitmap;
    public final int bottom, left, right, top;

    /**
     * The arguments come in the order top, bottom, left, right.
     */
    public BitmapBoundsCoroutine(Bitmap bitmap, int i, int i2, int i3, int i4, Continuation continuation) {
        super(2, continuation);
        this.bitmap = bitmap;
        this.top = i;
        this.bottom = i2;
        this.left = i3;
        this.right = i4;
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
        CoroutineState2 coroutineState2 = CoroutineState2.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        Bitmap bitmap = this.bitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i = this.top;
        int i2 = this.bottom;
        int i3 = this.left;
        int i4 = this.right;
        // Minimums start at the bitmap size and maximums at zero. If no pixel qualifies, the
        // result is the inverted Rect(width, height, 0, 0).
        int i5 = height;
        int i6 = width;
        int i7 = 0;
        int i8 = 0;
        // Bounding box of the pixels brighter than the threshold within the scanned area.
        for (int i9 = i; i9 < i2; i9++) {
            for (int i10 = i3; i10 < i4; i10++) {
                Color valueOf = Color.valueOf(bitmap.getPixel(i10, i9));
                valueOf.getClass();
                boolean z = true;
                // Only brightness strictly above 0.7 counts.
                if (com.telvivo.m2.core_utils.BitmapMaskUtilsKt.toGrayscale(valueOf) <= 0.7f) {
                    z = false;
                }
                if (z) {
                    if (i10 < i6) {
                        i6 = i10;
                    }
                    if (i10 > i7) {
                        i7 = i10;
                    }
                    if (i9 < i5) {
                        i5 = i9;
                    }
                    if (i9 > i8) {
                        i8 = i9;
                    }
                }
            }
        }

        // Right and bottom are the last bright column and row, not one past them. A single bright
        // pixel at (5, 7) gives Rect(5, 7, 5, 7), which has zero width.
        return new Rect(i6, i5, i7, i8);
    }
}
