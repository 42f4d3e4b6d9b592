/*
 * Shifts nose vertices inside an oval lens around the nose root. The first pass leaves the array
 * as it is, and the point form throws kotlin's NotImplementedError. distortionB rotates the vertex
 * by the inherited face angle, takes its offset from rotatedRightLocation, and sizes the lens from
 * lensSizeWidth and lensSizeHeight along that offset. It moves only vertices inside the lens. The
 * constructor sets prioritySort to 1.
 */
package com.telvivo.m2.math.beauty.nose;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.Vector2;

import kotlin.NotImplementedError;

public final class NoseWidthUp extends FormulaEffect {

    public NoseWidthUp() {
        prioritySort = 1;
    }

    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 noseRootCenter) {

    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 noseRootCenter) {
        float _x = normalVertices[tweenIndex];
        float _y = normalVertices[normalIndex];
        // 测量距离（头移动 需要实时动态计算）
        float noseRootDistance = Analytic.distance(_x, _y, noseRootCenter.x, noseRootCenter.y);

        Vector2 equityVector = (new Vector2(rotatedRightLocation.x, rotatedRightLocation.y))
                .minus(new Vector2(_x * cosFaceAngleFloat - _y * sinFaceAngleFloat, _x * sinFaceAngleFloat + _y * cosFaceAngleFloat));

        float outerEquityVector = -baseBeautyConfig.distortionMight;
        // With this factor fixed at 0, calculatDipX and calculatDipY are always 0, so only
        // equityVector.x drives the shift.
        float bulgeMoveXYReciprocity = 0.0f;

        float variableIntoHeight = baseBeautyConfig.lensSizeHeight;
        float variableIntoWidth = baseBeautyConfig.lensSizeWidth;
        float critical = baseBeautyConfig.lensSizeWidth * baseBeautyConfig.lensSizeHeight;

        float neoUpDip = equityVector.x / noseRootDistance;
        float wornCellar = equityVector.y / noseRootDistance;
        float distance = variableIntoHeight * neoUpDip;
        float demarcationRadius = variableIntoWidth * wornCellar;
        // Oval radius W*H / sqrt((H*ux)² + (W*uy)²); with W = H = 0.15 and a unit direction it is
        // 0.15 every way.
        float currentDemarcationRadius = critical / ((float) Math.sqrt((distance * distance) + (demarcationRadius * demarcationRadius)));

        // Vertices outside the lens skip this branch and keep their array values.
        if (noseRootDistance <= currentDemarcationRadius) {
            float redRadius = noseRootDistance / currentDemarcationRadius;
            float outcome = (1.0f - redRadius);
            // 缩进/隆起
            float rotatedSubOneRatio = (float) Math.sin(outcome);
            float calculatDipX = sinFaceAngleFloat * bulgeMoveXYReciprocity * rotatedSubOneRatio * equityVector.y;
            float calculatDipY = cosFaceAngleFloat * bulgeMoveXYReciprocity * rotatedSubOneRatio * equityVector.y;
            // The shift is -distortionMight * sin(1 - d/r) * equityVector.x along (sinPiAngle,
            // cosPiAngle); the sine is 0 at d = r, so the lens edge meets untouched vertices
            // without a jump.
            float movePointX = (sinPiAngle * outerEquityVector * rotatedSubOneRatio * equityVector.x);
            float movePointY = (cosPiAngle * outerEquityVector * rotatedSubOneRatio * equityVector.x);
            Vector2 subPoint = new Vector2(
                    movePointX + calculatDipX + _x,
                    movePointY + calculatDipY + _y);
            normalVertices[tweenIndex] = subPoint.x;
            normalVertices[normalIndex] = subPoint.y;
        }
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
