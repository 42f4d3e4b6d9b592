/*
 * Pulls points toward the touch point inside a circle of radius 0.35, with a sine falloff toward
 * the rim. distortion uses its own local radius, angle and strength rather than inherited fields,
 * and returns a new Vector2 only when the point moves. isValid accepts every point, and the vertex
 * passes do nothing.
 */
package com.telvivo.m2.math.reshape;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.math.Vector2;

public class TouchEffectUp extends FormulaEffect {
    public TouchEffectUp() {
        super(0.01f, 0.35f, SurfaceEffectType.Resize);
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        float lenRadius = 0.35f;
        float bubbleAngle = 0F;
        float might = 0.01f;
        //锚点与原始点距离
        float distance = Analytic.distance(originPoint.x, originPoint.y, touchPoint.x, touchPoint.y);
        //旋转
        float touchRotatedX = (float) Math.cos(bubbleAngle) * touchPoint.x - (float) (Math.sin(bubbleAngle) * touchPoint.y);
        // With bubbleAngle 0 these rotations leave coordinates unchanged, so baseVector is touch
        // minus origin.
        float touchRotatedY = (float) Math.sin(bubbleAngle) * touchPoint.x + (float) (Math.cos(bubbleAngle) * touchPoint.y);
        float originRotatedX = (float) Math.cos(bubbleAngle) * originPoint.x - (float) (Math.sin(bubbleAngle) * originPoint.y);
        float originRotatedY = (float) Math.sin(bubbleAngle) * originPoint.x + (float) (Math.cos(bubbleAngle) * originPoint.y);

        // 基础向量
        Vector2 baseVector = new Vector2(touchRotatedX - originRotatedX, touchRotatedY - originRotatedY);

        //向量系数
        float s = baseVector.x / distance;
        // s and s1 form a unit direction, so radius = 0.35² / 0.35 = 0.35; if distance is 0 they
        // are NaN, the test fails, and the point is returned unchanged.
        float s1 = baseVector.y / distance;
        float xd = s * lenRadius;
        float yd = s1 * lenRadius;
        float radius = (float) (lenRadius * lenRadius / (Math.sqrt(xd * xd + yd * yd)));
        if (distance <= radius) {
            //缩放后向量
            float scaleR = 1f - distance / radius;
            float deviationCoefficient = (float) Math.sin(scaleR);
            double fb = Math.PI / 2 + bubbleAngle;
            float mightCos = (float) (Math.sin(fb) * might * deviationCoefficient * baseVector.x);
            float mightSin = (float) (Math.cos(fb) * might * deviationCoefficient * baseVector.x);
            float heightOffsetY = (float) Math.sin(bubbleAngle);
            float widthOffsetY = (float) Math.cos(bubbleAngle);
            // mightSin is about 0 and heightOffsetY is 0, so the shift is 0.01 * sin(1 - d/0.35) *
            // (touch - origin); a point 0.1 right of the touch moves about 0.00065 toward it.
            originPoint = new Vector2(originPoint.x + mightCos + heightOffsetY, originPoint.y + mightSin + widthOffsetY * might * deviationCoefficient * baseVector.y);
        }
        return originPoint;
    }

    @Override
    public boolean isValid(Vector2 originPoint, Vector2 size) {
        return true;
    }

    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }
}
