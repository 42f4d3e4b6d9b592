/*
 * Holds a text mask's key, placeholder and optional regex as expressions, caches its hash, and
 * writes the three fields to a JSON object.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class TextMaskTemplate(
    val key: Expression<String>,
    val placeholder: Expression<String>,
    val regex: Expression<String>?
) : JSONSerializable, Hashable {
    /**
     * Computed once and then memoized in hashValue. It adds the class hash to the field hashes,
     * with a null regex counting as 0. Because this is a plain sum, swapping key and placeholder
     * gives the same value.
     */
    override fun hash(): Int {
        return hashValue ?: ((TextMaskTemplate::class.hashCode()) + key.hashCode()
                + placeholder.hashCode() + (regex?.hashCode() ?: 0)).also { hashValue = it }
    }

    /**
     * Writes the fields under the names key, placeholder and regex, in that order, using the
     * built-in parsing context.
     */
    override fun writeToJSON(): JSONObject {
        // Resolves the lazily built serializer before writing.
        builtInParserComponent.t3.value
        val context: ParsingContext = builtInParsingContext
        val jsonObject = JSONObject()
        JsonExpressionParser.writeExpression(context, jsonObject, "key", key)
        JsonExpressionParser.writeExpression(context, jsonObject, "placeholder", placeholder)
        JsonExpressionParser.writeExpression(context, jsonObject, "regex", regex)
        return jsonObject
    }

    /**
     * Stays null until hash() runs for the first time.
     */
    var hashValue: Int? = null

    companion object {
        private val PLACEHOLDER_DEFAULT_VALUE = Expression.constant("_")
    }
}
