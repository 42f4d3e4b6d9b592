/*
 * The companion creates a constant PARTIAL expression, a TypeHelper seeded with PARTIAL and
 * ValueValidators.A, and a NumberProperty(1), each once.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

/** Defaults for parsing a [CommitMode] expression. */
abstract class ExpressionDefaults2 {
    companion object {
        internal val defaultExpression = Expression.constant(CommitMode.PARTIAL)
        internal val expressionType = TypeHelper.from(CommitMode.PARTIAL, ValueValidators.A)
        internal val defaultValidator = NumberProperty(1)
    }
}
