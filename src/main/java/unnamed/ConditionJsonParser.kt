/*
 * Converts condition models to and from JSON objects, picking the shape from the "type" property.
 * Deserializing reads "type" first. "regex" and "expression" are each built from one expression
 * property. Any other value is looked up as a template, which must be a TemplateCondition, and the
 * template parser then fills it from the same data. Serializing goes through serializeCondition,
 * which hands the wrapper of a RegexCondition or ExpressionCondition to the matching parser from
 * providers.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_BOOLEAN
import com.yandex.div.internal.parser.JsonExpressionParser
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.internal.parser.TYPE_HELPER_BOOLEAN
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

class ConditionJsonParser(
    val providers: DivComponents
): Parser<JSONObject, HashableJsonModel> {

    /**
     * The regex case is tried first, then the expression case. A null value, another model type,
     * or a matching model whose wrapper is null all fall through to noWhenBranchMatched.
     */
    fun serializeCondition(context: ParsingContext, value: HashableJsonModel?) =
        (value as? RegexCondition)?.wrapper?.let {
        providers.regexParser.value.serialize(context, it)
    } ?: (value as? ExpressionCondition)?.wrapper?.let {
         providers.expressionParser.value.serialize(context, it)
     } ?: ProcessPropogateAnswerHolder.noWhenBranchMatched()

    override fun deserialize(context: ParsingContext, data: JSONObject): HashableJsonModel {
        val type = JsonPropertyParser.readString(context, data, "type")
        // Example: {"type": "regex", "pattern": ...} yields a RegexCondition around a string
        // expression. Under "expression", the "condition" property is read as a boolean
        // expression, with values converted by ANY_TO_BOOLEAN.
        return when (type) {
            "regex" -> {
                val dreamParser = providers.regexParser.value
                val pattern = JsonExpressionParser.readExpression(context, data, "pattern", TYPE_HELPER_STRING)
                RegexCondition(wrapper = ExpressionWrapper(pattern = pattern))
            }

            "expression" -> {
                val conditionParser = providers.expressionParser.value
                val condition = JsonExpressionParser.readExpression(
                    context,
                    data,
                    "condition",
                    TYPE_HELPER_BOOLEAN,
                    ANY_TO_BOOLEAN
                )
                ExpressionCondition(
                    wrapper = ConditionExpression(
                        condition = condition
                    )
                )
            }

            else -> {
                val template = context.templates.getOrThrow(type, data)
                val typedTemplate = if (template is TemplateCondition) template else null

                // A template that exists under this name but is of another kind ends in a type
                // mismatch on "type", not in a partial result.
                if (typedTemplate != null) {
                    providers.templateParser.value.deserialize(context, typedTemplate, data)
                } else {
                    throw typeMismatch(data, "type", type)
                }
            }
        }
    }

    override fun serialize(context: ParsingContext, value: HashableJsonModel) = serializeCondition(context, value)
}
