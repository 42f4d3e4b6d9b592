package unnamed;

import android.graphics.Rect;

/**
 * Объект, описывающий область для кропа.
 *
 * @property [cropRect] Прямоугольник кропа.
 * @property [points] Массив точек.
 */
public final class CropRegion {

    public final Rect cropRect;
    public final float[] points;

    /**
     * points holds forPoints as passed, so later changes to that array show here.
     */
    public CropRegion(float[] fromPoints, int width, int height, Rect cropRect, float factor, float[] forPoints) {
        this.cropRect = cropRect;
        this.points = forPoints;
    }
}
