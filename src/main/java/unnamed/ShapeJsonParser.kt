/*
 * Converts shape values to and from JSON: serialize picks the template provider entry by subtype,
 * and deserialize dispatches on the "type" string.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONException
import org.json.JSONObject

class ShapeJsonParser(private val templateProvider: q79) : Parser<c55> {
    /**
     * Only b55 and a55 can be serialized; any other c55 subtype throws
     * NoWhenBranchMatchedException.
     */
    override fun serialize(context: ParsingContext, value: c55): JSONObject = when (value) {
        is b55 -> templateProvider.u6.value.b(context, value.b)
        is a55 -> templateProvider.X1.value.b(context, value.b)
        else -> throw NoWhenBranchMatchedException()
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject) : c55 {
        val type = JsonPropertyParser.readString(context, data, "type")
        return when (type) {
            "rounded_rectangle" -> b55(templateProvider.u6.value.a(context, data))
            "circle" -> a55(templateProvider.X1.value.a(context, data))
            else -> {
                // Any other type is looked up as a template, which must be an n55 or a type
                // mismatch is thrown; U6 then builds the shape from the template and the data.
                val template = context.templates.getOrThrow(type, data)
                val templateShape = (template as? n55) ?: throw typeMismatch(data, "type", type)
                return templateProvider.U6.value.a(context, templateShape, data)
            }
        }
    }
}
