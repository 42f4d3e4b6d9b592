/*
 * Moves nose vertices inside an oval lens around the nose root; only distortionB writes to the
 * array. It rotates the vertex by the inherited face-angle cos and sin, takes the offset from
 * rotatedRightLocation, and sizes the lens from lensSizeWidth and lensSizeHeight along that
 * offset. The shift then shrinks to zero at the lens rim. The constructor sets prioritySort to 1.
 */
package com.telvivo.m2.math.beauty.nose;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import kotlin.NotImplementedError;

public final class NoseTipUp extends FormulaEffect {

    public NoseTipUp() {
        prioritySort = 1;
    }

    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 noseRootCenter) {

    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 noseRootCenter) {
        float _x = normalVertices[tweenIndex];
        float _y = normalVertices[normalIndex];
        float noseRootDistance = Analytic.distance(_x, _y, noseRootCenter.x, noseRootCenter.y);
        // pushPoint is rotatedRightLocation minus the rotated vertex; its x and y scale the two
        // parts of the shift.
        Vector2 pushPoint = (new Vector2(rotatedRightLocation.x, rotatedRightLocation.y))
                .minus(new Vector2(
                        _x * cosFaceAngleFloat - _y * sinFaceAngleFloat,
                        _x * sinFaceAngleFloat + _y * cosFaceAngleFloat
                ));
        float variableIntoHeight = baseBeautyConfig.lensSizeHeight;
        float variableIntoWidth = baseBeautyConfig.lensSizeWidth;

        float neoUpDip = baseBeautyConfig.lensSizeWidth * baseBeautyConfig.lensSizeHeight;
        float wornCellar = pushPoint.x / noseRootDistance;
        float pushYPoint = pushPoint.y / noseRootDistance;
        float distance = variableIntoHeight * wornCellar;
        float scaledY = variableIntoWidth * pushYPoint;
        // W*H / sqrt((H*ux)² + (W*uy)²), with u = pushPoint / root distance; for W 0.2 and H 0.1
        // this gives 0.2 along x and 0.1 along y.
        float touchDistance = neoUpDip / ((float) Math.sqrt((distance * distance) + (scaledY * scaledY)));
        float currentDemarcationRadius = touchDistance;
        if (noseRootDistance <= currentDemarcationRadius) {
            // outcome runs from 1 at the root to 0 at the rim, so its sine falls from about 0.84
            // to 0; d/r = 0.25 gives sin 0.75 ≈ 0.68.
            float redRadius = noseRootDistance / currentDemarcationRadius;
            float outcome = (1.0f - redRadius);
            // 缩进/溢出
            float rotatedSubOneRatio = (float) Math.sin(outcome);
            float moveDistanceX = baseBeautyConfig.distortionMight;
            float touchX = -moveDistanceX;
            float moveDistanceY = baseBeautyConfig.distortionMight;
            float touchY = -moveDistanceY;
            float equityVectorFactors;
            float DOtDerelictLayerValue;
            float DOtDerelictProduct;
            // The x part of pushPoint moves along (sinPiAngle, cosPiAngle) and the y part along
            // (sinFaceAngleFloat, cosFaceAngleFloat), both scaled by -distortionMight and the sine
            // factor.
            equityVectorFactors = sinPiAngle * touchX * rotatedSubOneRatio * pushPoint.x;
            DOtDerelictProduct = cosPiAngle * touchX * rotatedSubOneRatio * pushPoint.x;
            DOtDerelictLayerValue = sinFaceAngleFloat * touchY * rotatedSubOneRatio * pushPoint.y;
            float cosTouchY = touchY * cosFaceAngleFloat;
            Vector2 vectorA = new Vector2(
                    _x + equityVectorFactors,
                    _y + DOtDerelictProduct);

            float pushXFactor = cosTouchY * rotatedSubOneRatio * pushPoint.y;
            Vector2 vectorB = new Vector2(
                    vectorA.x + DOtDerelictLayerValue,
                    vectorA.y + pushXFactor);

            normalVertices[tweenIndex] = vectorB.x;
            normalVertices[normalIndex] = vectorB.y;
        } else {
            // Outside the lens the original coordinates are written back, so the vertex stays
            // where it was.
            normalVertices[tweenIndex] = _x;
            normalVertices[normalIndex] = _y;
        }
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        throw new NotImplementedError();
    }
}
