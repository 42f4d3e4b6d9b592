/*
 * JSON template for SecondFieldData holding a Boolean-expression field and a Long field; turning
 * it into JSON is handed to the shared built-in parser component.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class SecondFieldTemplate(
    @JvmField val firstField: Field<Expression<Boolean>>,
    @JvmField val secondField: Field<Long>
) : JSONSerializable, JsonTemplate<SecondFieldData> {
    companion object {
        internal val DEFAULT_BOOL_EXPRESSION: Expression<Boolean> = Expression.constant(true)
    }

    override fun writeToJSON(): JSONObject {
        // Writes through the component's p8 entry with the built-in parsing context;
        // FirstFieldTemplate uses its E0 entry instead.
        return getBuiltInParserComponent().p8.value.write(getBuiltInParsingContext(), this)
    }
}
