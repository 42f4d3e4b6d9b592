/*
 * Shared default values: alpha 0.8, false and true flags, a unit value wrapping 1, and a validator
 * built with 17.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

object DefaultConstants {
    val ALPHA = Expression.constant(0.8)
    val DISABLED = Expression.constant(false)
    val ENABLED = Expression.constant(true)
    val ONE = UnitValue(Expression.constant(1L))
    val DEFAULT_STYLE = ListAndValueValidator(17)
}
