/*
 * Holds a constant POST request-method expression and a POST-defaulting type helper checked by the
 * request-method validator.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object PostExpressions {
    @JvmField
    val postExpression: Expression<RequestMethod> = Expression.constant(RequestMethod.POST)

    @JvmField
    val postTypeHelper = TypeHelper.from(RequestMethod.POST, ExpressionValidators.requestMethod)
}
