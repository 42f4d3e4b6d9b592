/*
 * Bundles three expressions and a name, serializes itself to JSON through the built-in parser
 * component, and computes its hash once, then keeps it for later calls.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ExpressionBundle(
    val firstExpression: Expression<*>,
    val secondExpression: Expression<*>,
    val thirdExpression: Expression<*>,
    val name: String
) : JSONSerializable, Hashable {

    /**
     * Stays null until the first hash() call, which stores the result here.
     */
    private var _hash: Int? = null


    companion object {
        private val DEFAULT_FLAG: Expression<Boolean> = Expression.constant(false)
    }

    public override fun hash(): Int {
        val storedHash: Int? = _hash
        if (storedHash != null) {
            return storedHash
        }
        // Sums the class hash with each field's hash, and Int addition wraps on overflow.
        val hashCode: Int = ExpressionBundle::class.hashCode() + firstExpression.hashCode() + secondExpression.hashCode() + thirdExpression.hashCode() + name.hashCode()
        _hash = hashCode
        return hashCode
    }

    public override fun writeToJSON(): JSONObject {
        val parserComponent = `builtInParserComponent`
        // Hands this bundle to the serializer together with the built-in parsing context.
        return parserComponent.A4.value.serialize(builtInParsingContext, this)
    }
}
