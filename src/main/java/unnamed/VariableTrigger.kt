/*
 * Holds a trigger made of an allow-empty expression, an optional label id expression and an
 * optional variable name, and serializes it to JSON. hash sums the class hash and field hashes
 * once and keeps the result in cachedHash. writeToJSON writes the two expressions and the variable
 * name through the built-in parsing context.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

public class VariableTrigger(
    @JvmField public val allowEmpty: Expression<Boolean>,
    @JvmField public val labelId: Expression<String>?,
    @JvmField public val variableName: String?
) : JSONSerializable, Hashable {
    @JvmField
    public var cachedHash: Int? = null

    /**
     * The sum is computed once and then cached; nothing here clears cachedHash, so a value
     * assigned to it from outside is returned as is.
     */
    override fun hash(): Int {
        cachedHash?.let { return it }
        // Null optional fields add 0, and the sum wraps on Int overflow.
        var result = VariableTrigger::class.hashCode() + allowEmpty.hashCode() + (labelId?.hashCode() ?: 0) + (variableName?.hashCode() ?: 0)
        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        builtInParserComponent.v4.value
        val context: ParsingContext = builtInParsingContext
        val json = JSONObject()
        JsonExpressionParser.writeExpression(context, json, "allow_empty", allowEmpty)
        JsonExpressionParser.writeExpression(context, json, "label_id", labelId)
        JsonPropertyParser.write(context, json, "variable", variableName)
        return json
    }

    public companion object {
        init {
            // the constant is created and discarded
            Expression.constant(false)
        }
    }
}
