/*
 * Shared constants for parsing expression-driven fields. They include constant default
 * expressions, type helpers that pair a default enum value with its checker, and two validators.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ExpressionDefaults8 {

    val normalValue: Expression<PlaybackMode2> = Expression.constant(PlaybackMode2.NORMAL)
    val linearValue: Expression<EasingValue> = Expression.constant(EasingValue.LINEAR)
    val defaultOffset: ExpressionWrapper2 = ExpressionWrapper2(FixedValue(Expression.constant<Long>(1L)))
    val zeroValue: Expression<Long> = Expression.constant<Long>(0L)

    /**
     * Each helper is built from a default value plus the checker that accepts valid values.
     */
    val modeTypeHelper: TypeHelper<PlaybackMode2> = TypeHelper.from(PlaybackMode2.NORMAL, TypeCheckers.isPlaybackMode)
    val easingTypeHelper: TypeHelper<EasingValue> = TypeHelper.from(EasingValue.LINEAR, TypeCheckers.isEasing)

    val intValidator: ValidatorFunction = ValidatorFunction(15)
    val longValidator: ValidatorFunction = ValidatorFunction(16)
}
