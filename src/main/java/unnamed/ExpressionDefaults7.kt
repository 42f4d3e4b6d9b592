/*
 * Exposes one constant false DivKit expression as a static field through @JvmField.
 */
package unnamed

import com.yandex.div.json.expressions.Expression

abstract class ExpressionDefaults7 {
    companion object {
        @JvmField
        val falseExpression: Expression<Boolean> = Expression.constant(false)
    }
}
