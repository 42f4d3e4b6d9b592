/*
 * Holds one shared set of constant expressions, default size and animation objects, and enum type
 * helpers. Each member is built once when the object initializes and is exposed to Java as a plain
 * static field through JvmField, so Java callers read it without a getter.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DivDefaultValues {
    /**
     * Every reader gets this same instance. Its four constants go to ActionAnimation by position,
     * so reordering them changes which parameter each one fills.
     */
    @JvmField
    val defaultTransition: ActionAnimation = ActionAnimation(
        Expression.constant(100L),
        Expression.constant(0.6),
        Expression.constant(TransitionTrigger.FADE),
        Expression.constant(1.0),
    )

    @JvmField
    val defaultAlpha: Expression<Double> = Expression.constant(1.0)

    @JvmField
    val defaultIsEnabled: Expression<Boolean> = Expression.constant(true)

    @JvmField
    val defaultStartAlignment: Expression<HorizontalAlignment> =
        Expression.constant(HorizontalAlignment.START)

    @JvmField
    val defaultVerticalAlignment: Expression<VerticalAlignment> =
        Expression.constant(VerticalAlignment.TOP)

    /**
     * Built with all three spec arguments null. The match-parent default below is built the same
     * way.
     */
    @JvmField
    val defaultWrapContentSize: WrapContentSize = WrapContentSize(WrapContentSizeSpec(null, null, null))

    @JvmField
    val defaultVisibility: Expression<Visibility> =
        Expression.constant(Visibility.VISIBLE)

    @JvmField
    val defaultMatchParentSize: MatchParentSize = MatchParentSize(MatchParentSizeSpec(null, null, null))

    /**
     * The default is whichever HorizontalAlignment constant is declared first, so reordering that
     * enum changes it. The helper after the next one is pinned to START instead.
     */
    @JvmField
    val startAlignmentType: TypeHelper<HorizontalAlignment> = TypeHelper.from(
        HorizontalAlignment.values().first(),
        ValueTypeChecks.horizontalAlignmentCheck
    )

    @JvmField
    val verticalAlignmentType: TypeHelper<VerticalAlignment> = TypeHelper.from(
        VerticalAlignment.values().first(),
        ValueTypeChecks.verticalAlignmentCheck
    )

    /**
     * Pinned to START and validated with the content alignment check, unlike the declaration-order
     * helper above.
     */
    @JvmField
    val startAlignmentEnumType: TypeHelper<HorizontalAlignment> = TypeHelper.from(
        HorizontalAlignment.START,
        ValueTypeChecks.contentHorizontalAlignmentCheck
    )

    @JvmField
    val topAlignmentEnumType: TypeHelper<VerticalAlignment> = TypeHelper.from(
        VerticalAlignment.TOP,
        ValueTypeChecks.contentVerticalAlignmentCheck
    )

    @JvmField
    val visibilityType: TypeHelper<Visibility> = TypeHelper.from(
        Visibility.VISIBLE,
        ValueTypeChecks.visibilityCheck
    )

    @JvmField
    val durationValidator: Padding = Padding(15)
    @JvmField
    val alphaValidator: Padding = Padding(16)
    @JvmField
    val pivotValidator: Padding = Padding(17)
    @JvmField
    val scaleValidator: Padding = Padding(18)
    @JvmField
    val sizeValidator: Padding = Padding(19)
}
