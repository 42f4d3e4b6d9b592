/*
 * Template of five fields of unspecified types that serializes itself to JSON through a shared
 * serializer.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FieldsTemplate2(
    @JvmField val firstField: Field<*>,
    @JvmField val secondField: Field<*>,
    @JvmField val thirdField: Field<*>,
    @JvmField val fourthField: Field<*>,
    @JvmField val fifthField: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    companion object {
        private val FIVE = Expression.constant(5L)
        private val TEN = Expression.constant(10L)
        private val SECOND_TEN = Expression.constant(10L)
    }

    override fun writeToJSON(): JSONObject {
        // Fetches the serializer from the built-in parser component's v6 value, cast to
        // FieldsTemplateSerializer, and writes this template with the built-in parsing context;
        // any other serializer type there fails at the cast.
        return (builtInParserComponent.v6.value as FieldsTemplateSerializer).write(builtInParsingContext, this)
    }
}
