/*
 * Moves mesh points inside an elliptical lens around each eye, with a strength that fades to zero
 * at the ellipse edge. distortionA works against rotatedLeftLocation with the A lens size and
 * distortionMightA, and distortionB against rotatedRightLocation with the B values. Points outside
 * the ellipse keep their position. The offset to the eye is taken in the face-rotated frame, while
 * dd, which decides membership, is measured to rotatedVertex. The move adds the x part of the
 * offset along (sinPiAngle, cosPiAngle) and the y part along (sinFaceAngleFloat,
 * cosFaceAngleFloat).
 */
package com.telvivo.m2.math.beauty.eyes;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import kotlin.NotImplementedError;

public final class EyesSizeUp extends FormulaEffect {

    public EyesSizeUp() {
        prioritySort = 2;
    }

    @Override
    public Vector2 distortion(Vector2 movedVertex, Vector2 vertex1, Vector2 vertex2) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void distortionA(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float dd = Analytic.distance(meshPoints[i], meshPoints[i1], rotatedVertex.x, rotatedVertex.y);
        // The point is rotated by the face angle before it is subtracted from the eye location, so
        // x and y are the offset from the point to the eye in that rotated frame.
        float x = rotatedLeftLocation.x - (meshPoints[i] * cosFaceAngleFloat - meshPoints[i1] * sinFaceAngleFloat);
        float y = rotatedLeftLocation.y - (meshPoints[i] * sinFaceAngleFloat + meshPoints[i1] * cosFaceAngleFloat);
        float might = -baseBeautyConfig.distortionMightA;
        float a = baseBeautyConfig.lensSizeWidthA;
        float b = baseBeautyConfig.lensSizeHeightA;
        float nx = x / dd;
        float ny = y / dd;
        float ab = a * b;
        // radius of the lens ellipse in the direction of the point
        float dr = (float) Math.sqrt((nx * b) * (nx * b) + (ny * a) * (ny * a));
        dr = ab / dr;
        if (dd <= dr) {
            // The factor is sin(1), about 0.84, at dd 0 and falls to 0 at the ellipse edge, so
            // points just inside barely move.
            float s = (float) Math.sin(1 - dd / dr);
            float x1 = sinPiAngle * might * s * x;
            float y1 = cosPiAngle * might * s * x;
            float x2 = sinFaceAngleFloat * might * s * y;
            float y2 = cosFaceAngleFloat * might * s * y;
            meshPoints[i] += x1;
            meshPoints[i1] += y1;
            meshPoints[i] += x2;
            meshPoints[i1] += y2;
        }
    }

    @Override
    public void distortionB(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float x0 = meshPoints[i];
        float y0 = meshPoints[i1];
        float dd = Analytic.distance(x0, y0, rotatedVertex.x, rotatedVertex.y);
        float x = rotatedRightLocation.x - (x0 * cosFaceAngleFloat - y0 * sinFaceAngleFloat);
        float y = rotatedRightLocation.y - (x0 * sinFaceAngleFloat + y0 * cosFaceAngleFloat);
        float might = -baseBeautyConfig.distortionMightB;
        float a = baseBeautyConfig.lensSizeWidthB;
        float b = baseBeautyConfig.lensSizeHeightB;
        float nx = x / dd;
        float ny = y / dd;
        float ab = a * b;
        // radius of the lens ellipse in the direction of the point
        float dr = (float) Math.sqrt((nx * b) * (nx * b) + (ny * a) * (ny * a));
        dr = ab / dr;
        // Uses the same test and move as distortionA; the two steps go through Vector2 values, and
        // the else branch writes back the unchanged coordinates.
        if (dd <= dr) {
            float s = (float) Math.sin(1 - dd / dr);
            float x1 = sinPiAngle * might * s * x;
            float y1 = cosPiAngle * might * s * x;
            float x2 = sinFaceAngleFloat * might * s * y;
            float y2 = cosFaceAngleFloat * might * s * y;

            Vector2 vec0 = new Vector2(x0 + x1, y0 + y1);
            Vector2 vec1 = new Vector2(vec0.x + x2, vec0.y + y2);

            meshPoints[i] = vec1.x;
            meshPoints[i1] = vec1.y;
        } else {
            meshPoints[i] = x0;
            meshPoints[i1] = y0;
        }
    }

}
