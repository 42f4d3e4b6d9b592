/*
 * Shared static defaults: a constant zero stroke expression and three IntegerValidator instances
 * built with 11, 12 and 13, exposed as JVM fields.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults {
    companion object {
        @JvmField
        val DEFAULT_STROKE: Expression<Long> = Expression.constant(0L)
        @JvmField
        val TYPEVALIDATOR_1: IntegerValidator = IntegerValidator(11)
        @JvmField
        val TYPEVALIDATOR_2: IntegerValidator = IntegerValidator(12)
        @JvmField
        val TYPEVALIDATOR_3: IntegerValidator = IntegerValidator(13)
    }
}
