/*
 * Represents a template with five fields that serializes itself to JSON through
 * TemplateJsonWriter, using the built-in parsing context.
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

class TemplateHolder(
    val field0: Field,
    val field1: Field,
    val field2: Field,
    val field3: Field,
    val field4: Field
) : JSONSerializable, JsonTemplate<Any> {

    companion object {
        init {
            Expression.constant(true)
            Expression.constant(0L)
            Expression.constant(0L)
            Expression.constant(EdgeMode.CLAMP)
        }
    }

    /**
     * The JSON is produced by TemplateJsonWriter.serialize, using the built-in parsing context and
     * this template.
     */
    override fun writeToJSON(): JSONObject {
        val writer = builtInParserComponent.v0.value as TemplateJsonWriter
        val parsingContext: ParsingContext = builtInParsingContext
        return TemplateJsonWriter.serialize(parsingContext, this)
    }
}
