/*
 * Moves mesh points inside an elliptical lens around each eye, with the move scaled by the point's
 * x offset from the eye in the face-rotated frame. distortionA uses rotatedLeftLocation with the A
 * lens size and distortionMightA, and distortionB uses rotatedRightLocation with the B values. A
 * point counts as inside when its distance dd to rotatedVertex is at most the ellipse radius in
 * its direction. Its strength fades from sin(1) at the centre to 0 at the edge, and points outside
 * are left as they are.
 */
package com.telvivo.m2.math.beauty.eyes;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

public final class EyesWidthUp extends FormulaEffect {

    public EyesWidthUp() {
        prioritySort = 2;
    }

    @Override
    public Vector2 distortion(Vector2 movedVertex, Vector2 vertex1, Vector2 vertex2) {
        return new Vector2();
    }

    @Override
    public void distortionA(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float x0 = meshPoints[i];
        float y0 = meshPoints[i1];
        float dd = Analytic.distance(x0, y0, rotatedVertex.x, rotatedVertex.y);
        // vec0 is the point rotated by the face angle; vec1, the eye location minus vec0, is the
        // offset in which both the lens shape and the move are measured.
        Vector2 vec0 = new Vector2(x0 * cosFaceAngleFloat - y0 * sinFaceAngleFloat, x0 * sinFaceAngleFloat + y0 * cosFaceAngleFloat);
        Vector2 vec1 = new Vector2(rotatedLeftLocation.x - vec0.x, rotatedLeftLocation.y - vec0.y);
        float x = -baseBeautyConfig.distortionMightA;
        float a = baseBeautyConfig.lensSizeWidthA;
        float b = baseBeautyConfig.lensSizeHeightA;
        float nx = vec1.x / dd;
        float ny = vec1.y / dd;
        float ab = a * b;
        // radius of the lens ellipse in the direction of the point
        float dr = (float) Math.sqrt((nx * b) * (nx * b) + (ny * a) * (ny * a));
        dr = ab / dr;
        // Points with dd greater than dr keep their coordinates, since nothing is written to the
        // array in that case.
        if (dd <= dr) {
            float s = (float) Math.sin(1 - dd / dr);
            // The x offset sets both the sign and the size of the move: a point with vec1.x 0 gets
            // nothing from this term, and one twice as far out moves twice as much before the
            // falloff s.
            Vector2 vecx = new Vector2(x * sinPiAngle, x * cosPiAngle).multiply(s).multiply(vec1.x);
            Vector2 vecy = new Vector2(0 * sinFaceAngleFloat, 0 * cosFaceAngleFloat).multiply(s).multiply(vec1.y);
            meshPoints[i] = vecx.x + vecy.x + x0;
            meshPoints[i1] = vecx.y + vecy.y + y0;
        }
    }

    @Override
    public void distortionB(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float x0 = meshPoints[i];
        float y0 = meshPoints[i1];
        float dd = Analytic.distance(x0, y0, rotatedVertex.x, rotatedVertex.y);
        Vector2 vec0 = new Vector2(x0 * cosFaceAngleFloat - y0 * sinFaceAngleFloat, x0 * sinFaceAngleFloat + y0 * cosFaceAngleFloat);
        Vector2 vec1 = new Vector2(rotatedRightLocation.x - vec0.x, rotatedRightLocation.y - vec0.y);
        float x = -baseBeautyConfig.distortionMightB;
        float a = baseBeautyConfig.lensSizeWidthB;
        float b = baseBeautyConfig.lensSizeHeightB;
        float nx = vec1.x / dd;
        float ny = vec1.y / dd;
        float ab = a * b;
        // radius of the lens ellipse in the direction of the point
        float dr = (float) Math.sqrt((nx * b) * (nx * b) + (ny * a) * (ny * a));
        dr = ab / dr;
        // Mirrors distortionA for the right eye, using the B lens size and distortionMightB.
        if (dd <= dr) {
            float s = (float) Math.sin(1 - dd / dr);
            Vector2 vecx = new Vector2(x * sinPiAngle, x * cosPiAngle).multiply(s).multiply(vec1.x);
            Vector2 vecy = new Vector2(0 * sinFaceAngleFloat, 0 * cosFaceAngleFloat).multiply(s).multiply(vec1.y);
            meshPoints[i] = vecx.x + vecy.x + x0;
            meshPoints[i1] = vecx.y + vecy.y + y0;
        }
    }

}
