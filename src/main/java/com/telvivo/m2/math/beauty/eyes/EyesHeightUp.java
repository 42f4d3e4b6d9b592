/*
 * Displaces mesh points around an eye centre with a smooth Gaussian falloff over an ellipse.
 * distortionA and distortionB run the same steps, one with the A lens sizes and distSquareA, the
 * other with the B lens sizes and distSquareB. Each takes the point's offset from rotatedVertex,
 * rotates it by the face angle, scales it by the lens size and turns its length into a weight. The
 * point then moves by the weighted offset passed through rotateStrenghtMatrix2x2. Both read
 * cosFaceAngle and sinFaceAngle, which initangle sets from the configured face angle.
 */
package com.telvivo.m2.math.beauty.eyes;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

public final class EyesHeightUp extends FormulaEffect {

    public EyesHeightUp() {
        prioritySort = 2;
    }

    @Override
    public Vector2 distortion(Vector2 movedVertex, Vector2 nearestMovedHorizontalMaskEdge, Vector2 rotatedVertex) {
        return new Vector2();
    }

    @Override
    public void distortionA(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float fx = rotatedVertex.x - meshPoints[i];
        float fy = rotatedVertex.y - meshPoints[i1];
        // Scaling by the lens size stretches the offset, so a larger lensSizeWidthA makes the lens
        // smaller along that axis: with width 2, a point 5 units off counts as 10.
        double x = (fx * cosFaceAngle - fy * sinFaceAngle) * baseBeautyConfig.lensSizeWidthA;
        double y = (fx * sinFaceAngle + fy * cosFaceAngle) * baseBeautyConfig.lensSizeHeightA;

        // Gaussian falloff over the elliptical lens, smoothed and squared
        double dist = Math.sqrt(x * x + y * y);
        // At the centre dist is 0 and the exponential is 1; it drops to e^-1, about 0.37, where
        // dist squared equals distSquareA.
        float dd = Analytic.smoothstep((float) Math.exp(-dist * dist / distSquareA));
        dd = dd * dd * baseBeautyConfig.distortionMight;

        fx *= dd;
        fy *= dd;

        float x2 = rotateStrenghtMatrix2x2[0][0] * fx + rotateStrenghtMatrix2x2[0][1] * fy;
        float y2 = rotateStrenghtMatrix2x2[1][0] * fx + rotateStrenghtMatrix2x2[1][1] * fy;
        // Subtracting the offset (centre minus point) moves the point away from rotatedVertex:
        // with an identity matrix and dd 0.5, a point 4 units right of the centre ends 6 units
        // right.
        meshPoints[i] -= x2;
        meshPoints[i1] -= y2;
    }

    @Override
    public void distortionB(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float fx = rotatedVertex.x - meshPoints[i];
        float fy = rotatedVertex.y - meshPoints[i1];
        double x = (fx * cosFaceAngle - fy * sinFaceAngle) * baseBeautyConfig.lensSizeWidthB;
        double y = (fx * sinFaceAngle + fy * cosFaceAngle) * baseBeautyConfig.lensSizeHeightB;

        // Gaussian falloff over the elliptical lens, smoothed and squared
        double dist = Math.sqrt(x * x + y * y);
        float dd = Analytic.smoothstep((float) Math.exp(-dist * dist / distSquareB));
        dd = dd * dd * baseBeautyConfig.distortionMight;

        fx *= dd;
        fy *= dd;

        float x2 = rotateStrenghtMatrix2x2[0][0] * fx + rotateStrenghtMatrix2x2[0][1] * fy;
        float y2 = rotateStrenghtMatrix2x2[1][0] * fx + rotateStrenghtMatrix2x2[1][1] * fy;
        meshPoints[i] -= x2;
        meshPoints[i1] -= y2;
    }

    @Override
    public void initangle(float ignored) {
        // The argument is not used; the angle becomes faceAngle plus π, so cosFaceAngle and
        // sinFaceAngle hold the negated cosine and sine of the face angle.
        super.initangle(1.57f);
        angle = 0;
        angle = baseBeautyConfig.faceAngle + Math.PI;
        cosFaceAngle = Math.cos(angle);
        sinFaceAngle = Math.sin(angle);
    }

}
