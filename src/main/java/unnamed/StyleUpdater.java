/*
 * Acts as a one-argument Kotlin function that writes a fixed alpha and a target placement into the
 * StyleState it receives. The kind given at construction decides whether source is read as an
 * absolute PointF position or as an AbsolutePoint anchor. In both cases the state is marked as
 * having alpha and position set and as not animated, and the function returns Unit.
 */
package unnamed;

import android.graphics.PointF;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class StyleUpdater extends Lambda implements Function1 {
    public final float alpha;
    public final int kind;
    public final Object source;

    public StyleUpdater(float alpha, int kind, Object source) {
        super(1);
        this.kind = kind;
        this.alpha = alpha;
        this.source = source;
    }

    @Override
    public final Object invoke(Object p1) {
        Object source = this.source;
        float alpha = this.alpha;
        // Kind 0 treats source as a PointF; any other kind treats it as an AbsolutePoint, and a
        // mismatched source throws ClassCastException.
        switch (this.kind) {
            case 0:

                StyleState positionUpdate = (StyleState) p1;
                // A null argument throws here, before any field is written.
                positionUpdate.getClass();
                positionUpdate.alpha = alpha;
                positionUpdate.alphaSet = true;
                positionUpdate.positionX = ((PointF) source).x;
                positionUpdate.positionY = ((PointF) source).y;
                positionUpdate.positionSet = true;
                positionUpdate.animated = false;
                return Unit.INSTANCE;
            default:

                StyleState anchorUpdate = (StyleState) p1;
                anchorUpdate.getClass();
                anchorUpdate.alpha = alpha;
                anchorUpdate.alphaSet = true;
                AbsolutePoint point = (AbsolutePoint) source;
                // The anchor is made absolute: the offset is cleared and anchorRelative is set to
                // false, so only anchorPoint decides where the anchor sits.
                anchorUpdate.anchorOffset = null;
                anchorUpdate.anchorPoint = point;
                anchorUpdate.anchorRelative = false;
                anchorUpdate.positionSet = true;
                anchorUpdate.animated = false;
                return Unit.INSTANCE;
        }
    }
}
