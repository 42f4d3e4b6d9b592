/*
 * Holds the key, placeholder and regex fields of an input field template as unresolved template
 * fields, each wrapping a string expression.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class InputFieldTemplate(
    @JvmField val key: Field<Expression<String>>,
    @JvmField val placeholder: Field<Expression<String>>,
    @JvmField val regex: Field<Expression<String>>
) : JSONSerializable, JsonTemplate<DivInputField> {

    /**
     * Delegates to inputFieldParser with this template and the built-in parsing context, so the
     * parser decides the JSON layout.
     */
    override fun writeToJSON(): JSONObject = builtInParserComponent.inputFieldParser.value
        .toJson(builtInParsingContext, this)

    private companion object {
        val DEFAULT_TEXT_VARIABLE_EXPRESSION = Expression.constant("_")
    }
}
