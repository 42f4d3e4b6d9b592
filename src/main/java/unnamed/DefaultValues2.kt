/*
 * Holds shared defaults for parsed layout properties as constant Expressions, plus TypeHelper
 * instances for enum-valued fields, each built from one default enum value and a TypeKeys
 * predicate. As an object, every field is created once and shared by all callers.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

internal object DefaultValues2 {
    /**
     * Built from the constants 100L, 0.6, FADE and 1.0 in constructor order; every field is fixed
     * and none is evaluated from input.
     */
    val defaultTransition = TransitionSpec(
        Expression.constant(100L), Expression.constant(0.6), Expression.constant(
            TransitionType.FADE), Expression.constant(1.0))
    val defaultAlpha: Expression<Double> = Expression.constant(1.0)
    val defaultVisible: Expression<Boolean> = Expression.constant(true)
    val defaultEnabled: Expression<Boolean> = Expression.constant(true)
    val defaultStart: Expression<HorizontalPosition> = Expression.constant(HorizontalPosition.START)
    val defaultTop: Expression<VerticalPosition> = Expression.constant(VerticalPosition.TOP)
    val defaultPivot = StyleHolder(StyleParams(null, null, null))
    val defaultZero: Expression<Long> = Expression.constant(0L)
    val defaultNoWrap: Expression<WrapMode> = Expression.constant(WrapMode.NO_WRAP)
    val defaultDuration: Expression<Long> = Expression.constant(0L)
    val defaultVertical: Expression<OrientationType> = Expression.constant(OrientationType.VERTICAL)
    val defaultVisibility: Expression<Visibility> = Expression.constant(Visibility.VISIBLE)
    val defaultScale = BorderHolder(SerializableHashed(null, null, null))
    /**
     * The default is whichever HorizontalAlignment constant is declared first, so reordering that
     * enum changes it.
     */
    val typeOrientation = TypeHelper.from(HorizontalAlignment.values().first(), TypeKeys.isHorizontalAlignment)
    /**
     * Likewise takes the first declared TextSpanSpec constant as its default.
     */
    val typeAlignment = TypeHelper.from(TextSpanSpec.values().first(), TypeKeys.isTextSpanSpec)
    val typeStart = TypeHelper.from(HorizontalPosition.START, TypeKeys.isHorizontalPosition)
    val typeTop = TypeHelper.from(VerticalPosition.TOP, TypeKeys.isVerticalPosition)
    val typeNoWrap = TypeHelper.from(WrapMode.NO_WRAP, TypeKeys.isWrapMode)
    val typeVertical = TypeHelper.from(OrientationType.VERTICAL, TypeKeys.isOrientationType)
    val typeVisibility = TypeHelper.from(Visibility.VISIBLE, TypeKeys.isVisibility)
    val animationSpec = AnimationSpec(29)

    /**
     * Five EasingType values created with the consecutive integers 0 through 4.
     */
    val easingA = EasingType(0)

    val easingB = EasingType(1)

    val easingC = EasingType(2)

    val easingD = EasingType(3)

    val easingE = EasingType(4)

}
