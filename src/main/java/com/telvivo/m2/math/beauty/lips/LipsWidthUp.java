/*
 * Pushes lip vertices sideways around the lips centre, with a Gaussian falloff. Both vertex passes
 * read widthPadding, distortionMight and faceAngle from the inherited baseBeautyConfig, and
 * rewrite in place the two array slots named by tweenIndex and normalIndex. The passes differ only
 * in the sign of the push and in which radius, distortionRadiusA or distortionRadiusB, sets the
 * falloff. The point form moves nothing.
 */
package com.telvivo.m2.math.beauty.lips;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

public final class LipsWidthUp extends FormulaEffect {

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 lipsCenter, Vector2 scaledPoint) {
        // Returns the same originPoint object unmoved; only the two array passes deform.
        return originPoint;
    }

    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 lipsCenter) {
        float _x = baseBeautyConfig.widthPadding;
        float _y = baseBeautyConfig.widthPadding;
        float _z = baseBeautyConfig.distortionMight;
        float lensSizeInto = baseBeautyConfig.distortionRadiusA;
        // vertexX and vertexY are captured before any write, so the y update at the end still uses
        // the vertex's original x.
        float vertexX = normalVertices[tweenIndex];
        float vertexY = normalVertices[normalIndex];
        float padding = -_x;
        float centerX = lipsCenter.x;
        float shiftedX = (padding * ((float) Math.cos(baseBeautyConfig.faceAngle))) + centerX;
        float paddingSin = (-_y) * ((float) Math.sin(baseBeautyConfig.faceAngle));
        float centerY = lipsCenter.y;
        // The centre cancels out, so the push is widthPadding times (-cos, sin) of faceAngle; with
        // angle 0 and padding 0.1 it is (-0.1, 0), toward smaller x.
        float offsetX = shiftedX - lipsCenter.x;
        float offsetY = (centerY - paddingSin) - lipsCenter.y;
        float distance = Analytic.distance(normalVertices[tweenIndex], normalVertices[normalIndex], lipsCenter.x, lipsCenter.y);
        float negDistance = -distance;
        // The weight exp(-d²/r²) is 1 at the centre and about 0.37 at d = r.
        double gaussExponent = (double) (negDistance * distance) / (lensSizeInto * lensSizeInto);
        float exp = (float) Math.exp(gaussExponent);
        float cosFaceAngleFloat = (offsetX * exp) * _z;
        float sinFaceAngleFloat = (offsetY * exp) * _z;
        float tangentX = offsetX * _z * -(lipsCenter.y - vertexY) * exp;
        float deltaX = lipsCenter.x - vertexX;
        // x moves by push.x*strength*weight*(1 + centreY - y), and y moves by
        // push.y*strength*weight*(1 - centreX + x); a vertex on the centre with strength 0.5 and
        // push (-0.1, 0) shifts 0.05 toward smaller x.
        normalVertices[tweenIndex] = (normalVertices[tweenIndex] + cosFaceAngleFloat) - tangentX;
        normalVertices[normalIndex] = (normalVertices[normalIndex] + sinFaceAngleFloat) - offsetY * _z * deltaX * exp;
    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 lipsCenter) {
        float _x = baseBeautyConfig.widthPadding;
        float _z = baseBeautyConfig.distortionMight;
        float lensSizeInto = baseBeautyConfig.distortionRadiusB;
        float vertexX = normalVertices[tweenIndex];
        float vertexY = normalVertices[normalIndex];
        float padding = _x;
        float centerX = lipsCenter.x;
        // The sign is flipped from the first pass: the push is widthPadding times (cos, -sin) of
        // faceAngle, so at angle 0 vertices move toward larger x, with the falloff set by
        // distortionRadiusB.
        float shiftedX = centerX + (((float) Math.cos(baseBeautyConfig.faceAngle)) * padding);
        float paddingSin = padding * ((float) Math.sin(baseBeautyConfig.faceAngle));
        float centerY = lipsCenter.y;
        float offsetX = shiftedX - lipsCenter.x;
        float offsetY = (centerY - paddingSin) - lipsCenter.y;
        float distance = Analytic.distance(normalVertices[tweenIndex], normalVertices[normalIndex], lipsCenter.x, lipsCenter.y);
        float negDistance = -distance;
        double gaussExponent = (double) (negDistance * distance) / (lensSizeInto * lensSizeInto);
        float exp = (float) Math.exp(gaussExponent);
        float cosFaceAngleFloat = (offsetX * exp) * _z;
        float sinFaceAngleFloat = (offsetY * exp) * _z;
        float tangentX = offsetX * _z * -(lipsCenter.y - vertexY) * exp;
        float deltaX = lipsCenter.x - vertexX;
        normalVertices[tweenIndex] = (normalVertices[tweenIndex] + cosFaceAngleFloat) - tangentX;
        normalVertices[normalIndex] = (normalVertices[normalIndex] + sinFaceAngleFloat) - offsetY * _z * deltaX * exp;
    }
}
