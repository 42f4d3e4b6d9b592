/*
 * Holds shared defaults for trigger-mode parsing: a constant expression and a type helper, both
 * fixed to ON_CONDITION, plus a list-and-value validator.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object ConditionExpressions {
    @JvmField
    val constantExpression: Expression<TriggerMode> = Expression.constant(TriggerMode.ON_CONDITION)

    @JvmField
    val typeHelper = TypeHelper.from(TriggerMode.ON_CONDITION, ModeValidators.triggerMode)

    @JvmField
    val validator = ListAndValueValidator(21)
}
