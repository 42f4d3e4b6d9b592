/*
 * Adapts a drawing-layer interface onto android.graphics.Canvas, forwarding each call to whatever
 * Canvas the public canvas field holds, which starts as CanvasHolder.EMPTY_CANVAS until an owner
 * assigns a real one. Positions and sizes arrive packed into a long, with x or width in the high
 * 32 bits and y or height in the low 32 bits. For image rectangles the halves are ints; for line,
 * image and circle positions they are float bit patterns. Each paint is converted per call through
 * Dimens.asFrameworkPaint. Paths are accepted only as Path2, which exposes an
 * android.graphics.Path.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;

public final class AndroidCanvas implements GraphicsLayer {
    /**
     * Reusable rectangles for drawImageRect, created lazily on first use and overwritten on every
     * call, so no Rect is allocated per draw.
     */
    public Rect srcRect;
    public Rect dstRect;
    /**
     * Target canvas that every method draws on; owners swap it to redirect drawing without
     * creating a new adapter.
     */
    public Canvas canvas = CanvasHolder.EMPTY_CANVAS;

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int i) {
        // Mode 0 maps to DIFFERENCE, which removes the rectangle from the clip; any other value
        // maps to INTERSECT.
        canvas.clipRect(left, top, right, bottom, i == 0 ? Region.Op.DIFFERENCE : Region.Op.INTERSECT);
    }

    @Override
    public final void drawImageRect(Sized sized, long srcOffset, long srcSize, long dstOffset, long dstSize, DrawPaint paint) {
        // Both rects are created together, so a null srcRect means neither exists yet.
        if (srcRect == null) {
            srcRect = new Rect();
            dstRect = new Rect();
        }
        Canvas canvas = this.canvas;
        Bitmap bitmap = BitmapConverter.asAndroidBitmap(sized);
        Rect rect = srcRect;
        // Unpack integer offset and size, e.g. srcOffset (10L << 32) | 20 with srcSize (100L <<
        // 32) | 50 gives left 10, top 20, right 110, bottom 70.
        int srcLeft = (int) (srcOffset >> 32);
        int srcTop = (int) (srcOffset & 4294967295L);
        rect.left = srcLeft;
        rect.top = srcTop;
        rect.right = ((int) (srcSize >> 32)) + srcLeft;
        rect.bottom = ((int) (srcSize & 4294967295L)) + srcTop;
        Rect rect2 = dstRect;
        // The destination rect is unpacked the same way from dstOffset and dstSize.
        int dstLeft = (int) (dstOffset >> 32);
        int dstTop = (int) (dstOffset & 4294967295L);
        rect2.left = dstLeft;
        rect2.top = dstTop;
        rect2.right = ((int) (dstSize >> 32)) + dstLeft;
        rect2.bottom = ((int) (dstSize & 4294967295L)) + dstTop;
        canvas.drawBitmap(bitmap, rect, rect2, Dimens.asFrameworkPaint(paint));
    }

    @Override
    public final void translate(float v, float v1) {
        canvas.translate(v, v1);
    }

    @Override
    public final void drawLine(long start, long end, DrawPaint paint) {
        // Here the packed halves are float bit patterns rather than ints, so each is read back
        // with Float.intBitsToFloat.
        canvas.drawLine(
                Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (start & 4294967295L)),
                Float.intBitsToFloat((int) (end >> 32)), Float.intBitsToFloat((int) (end & 4294967295L)),
                Dimens.asFrameworkPaint(paint));
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, DrawPaint paint) {
        canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, Dimens.asFrameworkPaint(paint));
    }

    @Override
    public final void disableZ() {
        canvas.disableZ();
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, DrawPaint paint) {
        canvas.drawRect(left, top, right, bottom, Dimens.asFrameworkPaint(paint));
    }

    @Override
    public final void scale(float v, float v1) {
        canvas.scale(v, v1);
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, DrawPaint paint) {
        // useCenter is passed as false, so the arc is not joined to the oval's center.
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, Dimens.asFrameworkPaint(paint));
    }

    @Override
    public final void clipPath(PathBuilder2 path) {
        Canvas canvas = this.canvas;
        // Only Path2 carries an android.graphics.Path; any other PathBuilder2 is passed on to
        // throwUnsupported.
        if (path instanceof Path2) {
            canvas.clipPath(((Path2) path).internalPath, Region.Op.INTERSECT);
        } else {
            ImageTransformHelper.throwUnsupported("Unable to obtain android.graphics.Path");
        }
    }

    @Override
    public final void restore() {
        canvas.restore();
    }

    @Override
    public final void drawImage(Sized sized, long topLeft, DrawPaint paint) {
        canvas.drawBitmap(
                BitmapConverter.asAndroidBitmap(sized),
                Float.intBitsToFloat((int) (topLeft >> 32)),
                Float.intBitsToFloat((int) (topLeft & 4294967295L)),
                Dimens.asFrameworkPaint(paint));
    }

    @Override
    public final void enableZ() {
        canvas.enableZ();
    }

    @Override
    public final void drawPath(PathBuilder2 path, DrawPaint paint) {
        Canvas canvas = this.canvas;
        if (path instanceof Path2) {
            canvas.drawPath(((Path2) path).internalPath, Dimens.asFrameworkPaint(paint));
        } else {
            ImageTransformHelper.throwUnsupported("Unable to obtain android.graphics.Path");
        }
    }

    @Override
    public final void rotate(float v) {
        canvas.rotate(v);
    }

    @Override
    public final void save() {
        canvas.save();
    }

    @Override
    public final void concatMatrix(float[] values) {
        // Identity matrices are skipped, avoiding a Matrix allocation and a no-op concat.
        if (AnimationFactory.isIdentity(values)) {
            return;
        }
        // Reduces a 4x4 column-major matrix to Android's 3x3 row-major form, keeping scale, skew
        // and translation (indices 0, 1, 4, 5, 12, 13) and the perspective row (3, 7, 15) and
        // dropping the z entries.
        Matrix matrix = new Matrix();
        float f0 = values[0];
        float f1 = values[1];
        float f2 = values[2];
        float f3 = values[3];
        float f4 = values[4];
        float f5 = values[5];
        float f6 = values[6];
        float f7 = values[7];
        float f8 = values[8];
        float f12 = values[12];
        float f13 = values[13];
        float f15 = values[15];
        // The first nine slots of the caller's array are overwritten so setValues can read the 3x3
        // form, then restored below, leaving the array as it was on return.
        values[0] = f0;
        values[1] = f4;
        values[2] = f12;
        values[3] = f1;
        values[4] = f5;
        values[5] = f13;
        values[6] = f3;
        values[7] = f7;
        values[8] = f15;
        matrix.setValues(values);
        values[0] = f0;
        values[1] = f1;
        values[2] = f2;
        values[3] = f3;
        values[4] = f4;
        values[5] = f5;
        values[6] = f6;
        values[7] = f7;
        values[8] = f8;
        canvas.concat(matrix);
    }

    @Override
    public final void saveLayer(LoadedResult rect, DrawPaint paint) {
        canvas.saveLayer(rect.left, rect.top, rect.right, rect.bottom, Dimens.asFrameworkPaint(paint), 31);
    }

    @Override
    public final void drawCircle(float radius, long center, DrawPaint paint) {
        // The center is packed as float bits, x in the high half and y in the low half; the radius
        // comes separately.
        canvas.drawCircle(Float.intBitsToFloat((int) (center >> 32)), Float.intBitsToFloat((int) (center & 4294967295L)), radius, Dimens.asFrameworkPaint(paint));
    }
}
