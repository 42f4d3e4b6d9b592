/*
 * Template with six untyped Div fields. Writing to JSON is handed to a writer taken from the
 * built-in parser component, which is given the built-in parsing context and this template.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FieldsTemplate(
    @JvmField
    val fieldOne: Field<*>,
    @JvmField
    val fieldTwo: Field<*>,
    @JvmField
    val fieldThree: Field<*>,
    @JvmField
    val fieldFour: Field<*>,
    @JvmField
    val fieldFive: Field<*>,
    @JvmField
    val fieldSix: Field<*>,
) : JSONSerializable, JsonTemplate<Any> {

    /**
     * The value is cast to FieldsTemplateJsonWriter, so a value of any other type throws
     * ClassCastException.
     */
    override fun writeToJSON(): JSONObject = (builtInParserComponent.K8.value as FieldsTemplateJsonWriter)
        .serialize(builtInParsingContext, this)

    companion object {
        private val defaultValue = Expression.constant(0L)
    }
}
