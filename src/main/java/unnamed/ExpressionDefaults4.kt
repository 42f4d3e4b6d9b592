/*
 * Shared defaults: a type helper that checks Orientation values with EdgeType.validator and has
 * HORIZONTAL as its default, plus constant orientation and color expressions.
 */
package unnamed

import com.yandex.div.internal.parser.TypeHelper
import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults4 {
  companion object {
    val orientationTypeHelper =
        TypeHelper.Companion.from<Orientation>(Orientation.HORIZONTAL, EdgeType.validator)
    val defaultOrientation: Expression<Orientation> = Expression.constant(Orientation.HORIZONTAL)
    val defaultColor: Expression<Int> = Expression.constant(0x14000000)
  }
}
