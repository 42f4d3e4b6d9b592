/*
 * Converts animator templates between JSON and SerializableTemplate by routing on the "type"
 * property to the color or number animator parser that templateProvider holds. Deserialization
 * first looks type up in context.templates, so that a named template fixes the kind and acts as
 * the parent. Serialization unwraps the holder and hands its source to the matching parser.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONException
import org.json.JSONObject

internal class AnimatorTemplateParser(private val templateProvider: DivComponents) :
    Parser<JSONObject, SerializableTemplate> {

    override fun serialize(context: ParsingContext, value: SerializableTemplate): JSONObject {
        // Only these two holders serialize; any other SerializableTemplate throws.
        return when (value) {
            is SourceHolder8 -> templateProvider.colorAnimatorParser.value.serialize(context, value.source)
            is NumberSourceHolder -> templateProvider.numberAnimatorParser.value.serialize(context, value.source)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): SerializableTemplate {
        var type = JsonPropertyParser.readString(context, data, "type")
        // When type names a template, that template's kind replaces type and its source becomes
        // the parent. A template of another kind throws typeMismatch.
        val template = context.templates[type]
        val base = template as? SerializableTemplate
        if (base != null) {
            type = when (base) {
                is SourceHolder8 -> "color_animator"
                is NumberSourceHolder -> "number_animator"
                else -> throw typeMismatch(data, "type", type)
            }
        }
        // Example: "my_anim" naming a stored SourceHolder8 becomes "color_animator", and that
        // holder's source is passed as the parent. A literal "number_animator" with no stored
        // template gets a null parent.
        return when (type) {
            "color_animator" -> SourceHolder8(
                templateProvider.colorAnimatorParser.value.deserialize(context, (base as? SourceHolder8)?.source, data)
            )
            "number_animator" -> NumberSourceHolder(
                templateProvider.numberAnimatorParser.value.deserialize(context, (base as? NumberSourceHolder)?.source, data)
            )
            else -> throw typeMismatch(data, "type", type)
        }
    }

}
