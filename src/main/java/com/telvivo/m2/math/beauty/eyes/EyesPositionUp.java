/*
 * Shifts mesh points near an eye centre along the face direction, weighted by a Gaussian of their
 * distance to rotatedVertex with radius distortionRadius. The shift vector has length widthPadding
 * along (cos faceAngle, −sin faceAngle). distortionA uses it negated and distortionB uses it as
 * is, so the two sides move in opposite directions. Each method reads the point's coordinates and
 * the weight before its first write, so the x update does not feed into the y update.
 */
package com.telvivo.m2.math.beauty.eyes;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

public final class EyesPositionUp extends FormulaEffect {

    public EyesPositionUp() {
        prioritySort = 0;
    }

    @Override
    public Vector2 distortion(Vector2 movedVertex, Vector2 vertex1, Vector2 vertex2) {
        return new Vector2();
    }

    @Override
    public void distortionA(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float fx = meshPoints[i];
        float fy = meshPoints[i1];
        float dist = baseBeautyConfig.distortionRadius;
        int dir = -1;
        float t = baseBeautyConfig.widthPadding;
        // offset along the face direction, relative to the eye center
        float x1 = rotatedVertex.x + (float) Math.cos(baseBeautyConfig.faceAngle) * dir * t;

        float y1 = rotatedVertex.y - dir * t * (float) Math.sin(baseBeautyConfig.faceAngle);
        // After subtracting the centre, x1 and y1 are just the offset: with faceAngle 0,
        // widthPadding 10 and dir -1 they come to (-10, 0).
        x1 -= rotatedVertex.x;
        y1 -= rotatedVertex.y;

        float dd = Analytic.distance(meshPoints[i], meshPoints[i1], rotatedVertex.x, rotatedVertex.y);
        // The weight is 1 at the centre and e^-1, about 0.37, at one distortionRadius away.
        dd = (float) Math.exp((double) (-dd * dd) / (dist * dist));
        // Collected, the new x is fx + x1·might·dd·(1 + (centre y − fy)) and the new y is fy +
        // y1·might·dd·(1 − (centre x − fx)), using the coordinates read before either write.
        meshPoints[i] = x1 * dd * baseBeautyConfig.distortionMight + fx
                - x1 * baseBeautyConfig.distortionMight * -(rotatedVertex.y - fy) * dd;
        meshPoints[i1] = y1 * dd * baseBeautyConfig.distortionMight + fy
                - y1 * baseBeautyConfig.distortionMight * (rotatedVertex.x - fx) * dd;
    }

    @Override
    public void distortionB(float[] meshPoints, int i, int i1, Vector2 rotatedVertex) {
        float t = baseBeautyConfig.widthPadding;
        int dir = 1;
        // offset along the face direction, relative to the eye center
        float x1 = rotatedVertex.x + (float) Math.cos(baseBeautyConfig.faceAngle) * dir * t;
        float y1 = rotatedVertex.y - dir * t * (float) Math.sin(baseBeautyConfig.faceAngle);
        x1 -= rotatedVertex.x;
        y1 -= rotatedVertex.y;

        float dx = rotatedVertex.x - meshPoints[i];
        float dy = rotatedVertex.y - meshPoints[i1];
        float dist = baseBeautyConfig.distortionRadius;
        float dd = Analytic.distance(meshPoints[i], meshPoints[i1], rotatedVertex.x, rotatedVertex.y);
        dd = (float) Math.exp((double) (-dd * dd) / (dist * dist));
        // Gives the same form as distortionA, written as sequential updates; dx, dy and dd are
        // taken before the first write, so later lines still use the original point.
        meshPoints[i] += x1 * dd * baseBeautyConfig.distortionMight;
        meshPoints[i1] += y1 * dd * baseBeautyConfig.distortionMight;
        meshPoints[i] -= x1 * baseBeautyConfig.distortionMight * -dy * dd;
        meshPoints[i1] -= y1 * baseBeautyConfig.distortionMight * dx * dd;
    }

}
