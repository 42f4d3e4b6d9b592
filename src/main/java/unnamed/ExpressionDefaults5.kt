/*
 * Holds shared defaults for a ChangeType property: a constant NONE expression, a type helper that
 * accepts only ChangeType values, and a validator.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults5 {
    companion object {
        @JvmField
        val defaultExpression: Expression<ChangeType> = Expression.constant(ChangeType.NONE)

        @JvmField
        val typeHelper: TypeHelper<ChangeType> = TypeHelper.Companion.from(ChangeType.NONE) { it is ChangeType }

        @JvmField
        val defaultValidator: DivLambda = DivLambda(13)
    }
}
