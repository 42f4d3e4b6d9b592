/*
 * Shared constant expressions used as defaults: true, zero as a Long in two separate fields, and
 * CLAMP edge mode.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DefaultExpressions {
    @JvmField
    val TRUE_EXPRESSION: Expression<Boolean> = Expression.constant(true)
    @JvmField
    val ZERO_LONG_EXPRESSION: Expression<Long> = Expression.constant(0L)
    @JvmField
    val ZERO_LONG_EXPRESSION_COPY: Expression<Long> = Expression.constant(0L)
    @JvmField
    val CLAMP_MODE_EXPRESSION: Expression<EdgeMode> = Expression.constant(EdgeMode.CLAMP)
    /**
     * Pairs the default CLAMP with a validator that accepts any EdgeMode value.
     */
    @JvmField
    val CLAMP_MODE_TYPE_HELPER: TypeHelper<EdgeMode> = TypeHelper.from(EdgeMode.CLAMP) { it is EdgeMode }
}
