/*
 * Warps a flat coordinate map near the nose. distortionB reads the coordinate pair at indices x
 * and y. If that pair lies inside an elliptical lens around sourcePoint, it shifts the pair along
 * its offset from rotatedRightLocation, and the shift fades to zero at the lens edge; otherwise it
 * writes the pair back unchanged. Lens size, strength and the face-angle terms all come from
 * baseBeautyConfig and the shared FormulaEffect fields.
 */
package com.example.myapplication.math.beauty;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import org.jetbrains.annotations.NotNull;

public final class NoseSizeUp extends FormulaEffect {


    public NoseSizeUp() {
        this.str = 1f;
        this.prioritySort = 1;
    }

    @Override
    public Vector2 distortion(Vector2 p, Vector2 c, Vector2 s) {
        return new Vector2();
    }


    @Override
    public void distortionA(@NotNull float[] bitmapMap, int x, int y, @NotNull Vector2 sourcePoint) {
    }


    @Override
    public void distortionB(@NotNull float[] bitmapMap, int x, int y, @NotNull Vector2 sourcePoint) {
        float xFloat = bitmapMap[x];
        float yFloat = bitmapMap[y];

        float dist = Analytic.distance(xFloat, yFloat, sourcePoint.x, sourcePoint.y);
        Vector2 noseRight = rotatedRightLocation;

        // The point is rotated by the face angle, so its offset from rotatedRightLocation below is
        // taken in the rotated frame.
        float rotatedNoseRightX = xFloat * cosFaceAngleFloat - yFloat * sinFaceAngleFloat;
        float rotatedNoseRightY = xFloat * sinFaceAngleFloat + yFloat * cosFaceAngleFloat;

        // Both strengths are the negated distortionMight, so each shift component points opposite
        // to the offset from noseRight.
        float strengthX1 = -baseBeautyConfig.distortionMight, strengthX2 = -baseBeautyConfig.distortionMight;
        float lensSizeHeightNoeRight = baseBeautyConfig.lensSizeHeight;
        float lensSizeWidthNoseRight = baseBeautyConfig.lensSizeWidth;

        // Radius of the lens ellipse in the direction of the current point
        float dox = (noseRight.x - rotatedNoseRightX) / dist * lensSizeHeightNoeRight,
                doy = (noseRight.y - rotatedNoseRightY) / dist * lensSizeWidthNoseRight;
        // When dist is zero, the divisions above give NaN or Infinity without throwing. The
        // ternary keeps them out of r, and MAX_VALUE makes the point count as inside.
        float r = dist == 0f ? Float.MAX_VALUE
                : lensSizeHeightNoeRight * lensSizeWidthNoseRight / (float) Math.sqrt(doy * doy + dox * dox);

        if (dist <= r) {
            // The falloff is sin(1) ≈ 0.84 at the centre, sin(0.5) ≈ 0.48 at half radius and 0 at
            // the edge, so the map stays continuous where the lens ends.
            float percent = (float) Math.sin(1.0f - dist / r);

            float px = strengthX1 * percent * (noseRight.x - rotatedNoseRightX);
            float xShiftRight = sinPiAngle * px;
            float yShiftRight = cosPiAngle * px;

            float py = strengthX2 * percent * (noseRight.y - rotatedNoseRightY);
            xShiftRight += sinFaceAngleFloat * py;
            yShiftRight += cosFaceAngleFloat * py;

            bitmapMap[x] = xShiftRight + xFloat;
            bitmapMap[y] = yShiftRight + yFloat;
        } else {
            bitmapMap[x] = xFloat;
            bitmapMap[y] = yFloat;
        }

    }
}
