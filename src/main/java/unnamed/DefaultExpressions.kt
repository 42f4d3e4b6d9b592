/*
 * Shared constant Div expressions, two false and one true, created once when the object loads.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

object DefaultExpressions {
    val defaultFalse: Expression<Boolean> = Expression.constant(false)
    val defaultFalseAlt: Expression<Boolean> = Expression.constant(false)
    val defaultTrue: Expression<Boolean> = Expression.constant(true)
}
