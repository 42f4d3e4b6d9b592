/*
 * Holds shared defaults for a value-type property, a boolean flag and an alignment mode, plus a
 * type helper checked by a validator.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

object DefaultValues {
    val DEFAULT_VALUE = Expression.constant(ValueType.DEFAULT)
    val DEFAULT_BOOLEAN = Expression.constant(false)
    val DEFAULT_MODE = AlignmentMode.AUTO
    val TYPE_HELPER = TypeHelper.from<ValueType>(ValueType.DEFAULT, ExpressionValidators.VALIDATOR)
}
