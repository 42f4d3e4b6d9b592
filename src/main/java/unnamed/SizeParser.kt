/*
 * Converts a SizeValue to and from JSON keyed on the "type" field. Fixed and relative values go to
 * the matching parsers held in DivComponents. Any other type name is looked up as a template and
 * resolved through sizeTemplateResolver.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

class SizeParser(
    val component: DivComponents
): Parser<SizeValue> {
    fun toJson(context: ParsingContext, value: SizeValue): JSONObject {
        return when (value) {
            is FixedSizeValue -> with(component.fixedSizeParser.value as FixedTemplateParser2) {
                write(context, value.size)
            }

            is RelativeSizeValue -> with(component.relativeSizeParser.value as RelativeSizeParser) {
                write(context, value.size)
            }
            else -> {
                // A subtype that matches neither branch is logged and written as an empty object.
                Logger5.noWhenBranchMatched()
                return JSONObject()
            }
        }
    }

    override fun serialize(context: ParsingContext, value: SizeValue): JSONObject {
        return toJson(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): SizeValue {
        val type = JsonPropertyParser.readString(context, data, "type")
        return when(type) {
            "fixed" -> FixedSizeValue(with(component.fixedSizeParser.value as FixedTemplateParser2) {
                deserialize(context, data)
            })

            "relative" -> RelativeSizeValue(with(component.relativeSizeParser.value as RelativeSizeParser) {
                deserialize(context, data)
            })
            else -> context.templates.getOrThrow(type, data).let { template ->
                (template as? SizeTemplate)?.let {
                    // A template that exists but is not a SizeTemplate yields null here, which
                    // ends in typeMismatch for the type field.
                    component.sizeTemplateResolver.value.resolve(context, it, data)
                }
            } ?: throw typeMismatch(data, "type", type)
        }
    }
}
