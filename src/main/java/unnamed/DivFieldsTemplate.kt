/*
 * Holds four Div template fields, alpha, width, height and visibility, and writes itself to JSON
 * through DivFieldsTemplateWriter with the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivFieldsTemplate(
    val alpha: Field<*>,
    val width: Field<*>,
    val height: Field<*>,
    val visibility: Field<*>
) : JSONSerializable, JsonTemplate<Any> {
    companion object {
        /**
         * The companion initializer runs once, when the class is initialized, and builds a
         * constant false Expression.
         */
        init {
            Expression.constant(false)
        }
    }

    override fun writeToJSON(): JSONObject {
        val builtInParser = builtInParserComponent.y4.value as DivFieldsTemplateWriter
        return DivFieldsTemplateWriter.write(builtInParsingContext, this)
    }
}
