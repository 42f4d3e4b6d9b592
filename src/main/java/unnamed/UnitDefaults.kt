/*
 * Shared defaults: a constant DP unit expression, and a type helper that defaults to DP and
 * accepts any PaddingSpec.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

val defaultUnit = Expression.constant(PaddingSpec.DP)

val unitTypeHelper: TypeHelper<PaddingSpec> = TypeHelper.Companion.from(PaddingSpec.DP) { it is PaddingSpec }
