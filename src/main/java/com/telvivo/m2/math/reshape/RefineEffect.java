/*
 * Moves a point along the finger drag with a Gaussian falloff around the touch point, and adds a
 * small perpendicular twist. distortion reads the inherited currentMight and currentRadius and
 * builds new vectors for its result. isValid rejects points at the listed bounds, and the two
 * vertex passes leave the array unchanged.
 */
package com.telvivo.m2.math.reshape;

import com.telvivo.m2.analytics.amplitude.Analytic;
import com.telvivo.m2.math.FormulaEffect;
import com.telvivo.m2.math.SurfaceEffectType;
import com.telvivo.m2.math.Vector2;

public class RefineEffect extends FormulaEffect {
    public RefineEffect() {
        super(0.35f, 0.25f, SurfaceEffectType.Refine);
    }

    @Override
    public Vector2 distortion(Vector2 originPoint, Vector2 touchPoint, Vector2 movePoint) {
        float currentMight = this.currentMight;
        float currentRadius = this.currentRadius;
        //触点位移向量
        Vector2 baseVector = movePoint.minus(touchPoint);
        //锚点与原始点向量
        Vector2 anchoBConnectVector = touchPoint.minus(originPoint);
        //向量系数
        Vector2 multipleVector = baseVector;
        //锚点与原始点距离
        float distance = Analytic.distance(originPoint.x, originPoint.y, touchPoint.x, touchPoint.y);
        // The weight is 1 at the touch point and about 0.37 at currentRadius away.
        float mightIndex = (float) Math.exp(-distance * distance / (currentRadius * currentRadius));
        //缩放后向量
        multipleVector = multipleVector.multiply(mightIndex);
        //向量合力
        Vector2 equityVector = new Vector2(multipleVector.x * currentMight, multipleVector.y * currentMight);
        //最终作用点
        Vector2 vectorAcB = new Vector2(originPoint.x + equityVector.x, originPoint.y + equityVector.y);

        float touchXOriginPoint = -anchoBConnectVector.y;
        float touchYOriginPoint = anchoBConnectVector.x;
        float lenRadius = (float) Math.sqrt((baseVector.x * baseVector.x) + (baseVector.y * baseVector.y));
        float weight = 0.15f;
        // The twist is touch-minus-origin turned a quarter turn to (-y, x), scaled by the weight,
        // the length of baseVector and 0.15; a point on the touch point gets no twist.
        Vector2 gearVector = (new Vector2((touchXOriginPoint * mightIndex * lenRadius), (touchYOriginPoint * mightIndex * lenRadius))).multiply(weight);

        return new Vector2(vectorAcB.x + gearVector.x, vectorAcB.y + gearVector.y);
    }

    @Override
    public boolean isValid(Vector2 originPoint, Vector2 size) {
        // False when x is exactly -1 or size.x - 1, or when y ≥ 1 or y ≤ 1 - size.y; for size (2,
        // 2) that drops x = ±1 and any y outside (-1, 1).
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
