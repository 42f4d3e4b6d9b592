/*
 * Holds one shared constant expression that always evaluates to true.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

object BoolExpressions {
    val TRUE = Expression.constant(true)
}
