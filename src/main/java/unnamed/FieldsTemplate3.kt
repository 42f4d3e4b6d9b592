/*
 * Holds four template fields for an x and y offset and a width and height. It writes itself back
 * to JSON through FieldsTemplateSerializer, using the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class FieldsTemplate3 : JSONSerializable, JsonTemplate<Any> {

    val offsetXField: Field
    val offsetYField: Field
    val widthField: Field
    val heightField: Field

    constructor(offsetXField: Field, offsetYField: Field, widthField: Field, heightField: Field) {
        this.offsetXField = offsetXField
        this.offsetYField = offsetYField
        this.widthField = widthField
        this.heightField = heightField
    }

    override fun writeToJSON(): JSONObject {
        val serializer = builtInParserComponent.F.value as FieldsTemplateSerializer
        val context: ParsingContext = builtInParsingContext
        // Passes this template and the shared built-in context to the static serialize call, which
        // builds the JSON from the four fields.
        return FieldsTemplateSerializer.serialize(context, this)
    }

    companion object {
        /**
         * Runs once when the class is first loaded and creates four constant expressions of zero.
         */
        init {
            val zero = 0L
            Expression.constant(zero)
            Expression.constant(zero)
            Expression.constant(zero)
            Expression.constant(zero)
        }
    }
}
