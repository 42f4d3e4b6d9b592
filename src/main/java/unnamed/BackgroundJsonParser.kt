/*
 * Converts background JSON objects to and from wrapper values. The "type" field picks the solid or
 * cloud parser, which the shared components supply lazily, and any other type is looked up as a
 * template. Serialization runs the other way, unwrapping the two concrete wrappers and passing
 * their contents to the matching parser.
 */
package unnamed

import com.yandex.div.data.EntityTemplate
import com.yandex.div.json.typeMismatch
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONException
import org.json.JSONObject

class BackgroundJsonParser(private val components: DivComponents) : Parser<JSONObject, ValueWrapper3> {

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, o: JSONObject): ValueWrapper3 {
        val str: String = JsonPropertyParser.readString(context, o, "type")
        return if (str == "solid") {
            // The whole object goes to the solid parser, so for {"type":"solid",...} that parser
            // reads the remaining fields from the same JSON.
            SolidBackground(components.solidBackgroundJsonParser.value.deserialize(context, o))
        } else if (str == "cloud") {
            CloudBackground(components.cloudBackgroundJsonParser.value.deserialize(context, o))
        } else {
            // A type that is neither built-in value names a template stored under that string, for
            // example a custom name defined elsewhere in the document's templates.
            val backgroundOwner: EntityTemplate<*> = context.templates.getOrThrow(str, o)
            val baseDivBackgroundTemplate = if (backgroundOwner is SerializableTemplate2) backgroundOwner else null
            if (baseDivBackgroundTemplate != null) {
                components.backgroundTemplateResolver.value.resolve(context, baseDivBackgroundTemplate, o)
            } else {
                // A template that exists but is not a background template is reported as a type
                // mismatch on the "type" field.
                throw typeMismatch(o, "type", str)
            }
        }
    }

    override fun serialize(context: ParsingContext, o: ValueWrapper3): JSONObject {
        return serializeBackground(context, o)
    }

    /**
     * Only the solid and cloud wrappers are handled here, and any other wrapper subtype ends in
     * NoWhenBranchMatchedException.
     */
    fun serializeBackground(context: ParsingContext, value: ValueWrapper3): JSONObject {
        return if (value is SolidBackground) {
            components.solidBackgroundJsonParser.value.serialize(context, (value as SolidBackground).value)
        } else if (value is CloudBackground) {
            components.cloudBackgroundJsonParser.value.serialize(context, (value as CloudBackground).value)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

}
