/*
 * JSON template for FirstFieldData holding a Boolean-expression field and a Long field; turning it
 * into JSON is handed to the shared built-in parser component.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class FirstFieldTemplate(
    @JvmField val firstField: Field<Expression<Boolean>>,
    @JvmField val secondField: Field<Long>
) : JSONSerializable, JsonTemplate<FirstFieldData> {
    companion object {
        internal val DEFAULT_BOOL_EXPRESSION: Expression<Boolean> = Expression.constant(true)
    }

    override fun writeToJSON(): JSONObject {
        // Writes through the component's E0 entry with the built-in parsing context;
        // SecondFieldTemplate uses its p8 entry instead.
        return getBuiltInParserComponent().E0.value.write(getBuiltInParsingContext(), this)
    }
}
