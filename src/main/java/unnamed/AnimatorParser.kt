/*
 * Converts between JSON objects and the two animator variants, choosing by the "type" string.
 * Deserialization wraps the result of the matching per-variant parser, and falls back to a
 * registered template for any other type. Serialization dispatches on the wrapper class and
 * delegates to the same per-variant parsers, which are fetched lazily from the shared components.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

class AnimatorParser(val components: DivComponents) : Parser<AnimatorBase> {

    override fun deserialize(context: ParsingContext, jsonObject: JSONObject): AnimatorBase {
        val type = JsonPropertyParser.readString(context, jsonObject, "type")
        return when (type) {
            "color_animator" -> {
                ColorAnimator(
                    components.colorAnimatorParser.value.deserializeValue(context, jsonObject)
                )
            }
            "number_animator" -> {
                NumberAnimator(
                    components.numberAnimatorParser.value.deserializeValue(context, jsonObject)
                )
            }
            else -> {
                // A type matching neither built-in name is looked up as a template id, and
                // getOrThrow fails when no template is registered under it.
                val template = context.templates.getOrThrow(type, jsonObject)
                if (template is AnimatorTemplateBase) {
                    components.animatorTemplateResolver.value.resolve(context, template, jsonObject)
                } else {
                    // A template that exists but is not an animator template is reported as a type
                    // mismatch on the "type" field.
                    throw typeMismatch(jsonObject, "type", type)
                }
            }
        }
    }

    override fun serialize(context: ParsingContext, value: AnimatorBase): JSONObject? {
        return serializeValue(context, value)
    }

    fun serializeValue(context: ParsingContext, value: AnimatorBase): JSONObject? {
        return when (value) {
            is ColorAnimator -> {
                components.colorAnimatorParser.value.serializeValue(context, value.value)
            }
            is NumberAnimator -> {
                components.numberAnimatorParser.value.serializeValue(context, value.value)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
