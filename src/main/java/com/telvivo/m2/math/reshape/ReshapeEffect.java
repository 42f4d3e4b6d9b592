/*
 * Moves a point by the finger drag with a Gaussian falloff around the touch point, plus a
 * perpendicular twist, and writes the result into the passed originPoint. distortion reads the
 * inherited currentMight and currentRadius. isValid rejects points at the listed bounds, and the
 * vertex passes leave the array unchanged.
 */
package com.telvivo.m2.math.reshape;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.math.Vector2;

public class ReshapeEffect extends FormulaEffect {
    public ReshapeEffect() {
        super(0.52f, 0.5f, SurfaceEffectType.Reshape);
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        float currentMight = this.currentMight;
        float currentRadius = this.currentRadius;
        //触点位移向量
        float mightTouchX = movePoint.x - touchPoint.x;
        float mightTouchY = movePoint.y - touchPoint.y;
        //锚点与原始点向量
        Vector2 anchoBConnectVector = touchPoint.minus(originPoint);
        //锚点与原始点距离
        float distance = Analytic.distance(originPoint.x, originPoint.y, touchPoint.x, touchPoint.y);
        //缩放系数
        float mightIndex = (float) Math.exp(-distance * distance / (currentRadius * currentRadius));
        //向量合力
        float equityVectorX = mightTouchX * mightIndex * currentMight;
        float equityVectorY = mightTouchY * mightIndex * currentMight;
        //最终作用点
        originPoint.x += equityVectorX;
        originPoint.y += equityVectorY;
        float radius = (float) Math.sqrt(equityVectorY * equityVectorY + equityVectorX * equityVectorX);
        float touchXOriginPoint = -anchoBConnectVector.y;
        float touchYOriginPoint = anchoBConnectVector.x;
        float weight = 0.4f;
        // The twist is 0.4 * weight * |force| * |touch - origin|, and |force| already carries the
        // weight, so the twist falls off with the weight squared: about 0.14 of its unweighted
        // size at d = R.
        float realTouchXOriginPoint = touchXOriginPoint * mightIndex * radius * weight;
        float realTouchYOriginPoint = touchYOriginPoint * mightIndex * radius * weight;
        originPoint.x += realTouchXOriginPoint;
        originPoint.y += realTouchYOriginPoint;
        return originPoint;
    }

    @Override
    public boolean isValid(Vector2 originPoint, Vector2 size) {
        return !(originPoint.x == -1f ||
                originPoint.y >= 1f ||
                originPoint.x == size.x + -1f ||
                originPoint.y <= 1f - size.y);
    }

    @Override
    public void distortionA(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }

    @Override
    public void distortionB(float[] normalVertices, int tweenIndex, int normalIndex, Vector2 center) {

    }
}
