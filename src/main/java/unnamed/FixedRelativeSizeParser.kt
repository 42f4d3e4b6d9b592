/*
 * Converts a two-variant size template, fixed or relative, to and from JSON. Serialization hands
 * each holder's data to its matching parser from `parsers`. Deserialization reads `type` and looks
 * it up in `context.templates`. If a template is registered under that name, `type` becomes that
 * template's kind and its data becomes the parent that supplies inherited values. Fixed data is
 * parsed by `FixedTemplateParser`. Relative data is read here as a `value` double that may be an
 * expression. Any other type fails with a type-mismatch error.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.NUMBER_TO_DOUBLE
import com.yandex.div.internal.parser.TYPE_HELPER_DOUBLE
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.restrictPropertyOverride
import org.json.JSONObject

internal class FixedRelativeSizeParser(val parsers: DivComponents) :
    Parser<JSONObject, TemplateBase> {
    override fun serialize(
        context: ParsingContext,
        value: TemplateBase
    ): JSONObject {
        // The `when` has no `else`, so it covers exactly the two holder types.
        return when (value) {
            is FixedTemplateHolder -> {
                (parsers.fixedParser.value as FixedTemplateParser).toJson(
                    context,
                    value.data
                )
            }

            is RelativeTemplateHolder -> {
                (parsers.relativeParser.value as RelativeTemplateParser).toJson(
                    context,
                    value.data
                )
            }
        }
    }

    override fun deserialize(
        context: ParsingContext,
        data: JSONObject
    ): TemplateBase {
        var type: String = JsonPropertyParser.readString(context, data, "type")
        // Example: if `type` is `my_size` and a relative template is registered under that name,
        // `type` becomes `relative`.
        val topLevelTemplate = context.templates.get(type) as? TemplateBase
        if (topLevelTemplate != null) {
            when (topLevelTemplate) {
                is FixedTemplateHolder -> type = "fixed"
                is RelativeTemplateHolder -> type = "relative"
            }
        }

        when (type) {
            "fixed" -> {
                return FixedTemplateHolder(
                    (parsers.fixedParser.value as FixedTemplateParser).parseFixed(
                        context,
                        when (topLevelTemplate) {
                            // Because `type` was reset from the template, this branch only sees
                            // null or a fixed holder, so the cast holds.
                            null -> null
                            is FixedTemplateHolder -> topLevelTemplate.data
                            is RelativeTemplateHolder -> topLevelTemplate.data
                        } as FixedTemplateData?,
                        data
                    )
                )
            }
            "relative" -> {
                parsers.relativeParser.value as RelativeTemplateParser
                // The referenced template's field is passed as the inherited value when `value` is
                // missing. `NUMBER_TO_DOUBLE` converts JSON numbers.
                val parent = when (topLevelTemplate) {
                    null -> null
                    is FixedTemplateHolder -> topLevelTemplate.data
                    is RelativeTemplateHolder -> topLevelTemplate.data
                } as RelativeTemplateData?
                return RelativeTemplateHolder(
                    RelativeTemplateData(
                        JsonFieldParser.readFieldWithExpression(
                            context.restrictPropertyOverride(),
                            data,
                            "value",
                            TYPE_HELPER_DOUBLE,
                            context.allowPropertyOverride,
                            parent?.field,
                            NUMBER_TO_DOUBLE,
                        )
                    )
                )
            }
            else -> throw typeMismatch(data, "type", type)
        }
    }
}
