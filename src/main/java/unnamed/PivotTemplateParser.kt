/*
 * Reads and writes pivot templates as JSON, choosing between a fixed and a percentage variant by
 * the "type" field. Serializing dispatches on the subtype to the matching serializer from
 * component. When deserializing, "type" may name a stored template; that template's variant then
 * decides the type, and its value serves as the parent for the parsed fields.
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

import org.json.JSONException
import org.json.JSONObject

class PivotTemplateParser(val component: DivComponents) : Parser<JSONObject, PivotTemplate> {

    override fun serialize(context: ParsingContext, value: PivotTemplate): JSONObject {
        return serializePivot(context, value)
    }

    fun serializePivot(context: ParsingContext, value: PivotTemplate): JSONObject {
        return when (value) {
            is FixedPivotTemplate -> component.pivotFixedSerializer.value.serialize(context, value.value)

            is PercentagePivotTemplate -> component.pivotPercentageSerializer.value.serialize(context, value.value)
        }
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, data: JSONObject): PivotTemplate {
        // A missing type means pivot-fixed.
        var type = JsonPropertyParser.readOptionalString(context, data, "type") ?: "pivot-fixed"
        val template = context.templates.get(type) as? PivotTemplate
        if (template != null) {
            // A matching template replaces the type with the name of its own variant.
            type = when (template) {
                is FixedPivotTemplate -> "pivot-fixed"
                is PercentagePivotTemplate -> "pivot-percentage"
            }
        }
        if (type == "pivot-fixed") {
            val serializer = component.pivotFixedSerializer.value
            // The cast cannot fail, because this branch runs only when there is no template or a
            // fixed one.
            val source = when (template) {
                is FixedPivotTemplate -> template.value
                is PercentagePivotTemplate -> template.value
                null -> null
            } as PivotFixedValueTemplate?
            return FixedPivotTemplate(serializer.deserialize(context, source, data))
        }
        // Any type other than the two variants raises a type mismatch error.
        if (type != "pivot-percentage") {
            throw typeMismatch(data, "type", type)
        }
        return with(component.pivotPercentageSerializer.value) {
            val source = when (template) {
                is FixedPivotTemplate -> template.value
                is PercentagePivotTemplate -> template.value
                null -> null
            } as PivotPercentageValueTemplate?
            val allowPropertyOverride = context.allowPropertyOverride
            val restrictedContext = restrictPropertyOverride(context)
            // Reads "value" as a double that may be an expression, passing the parent template's
            // value, if any, as the parent field.
            val field = JsonFieldParser.readFieldWithExpression(
                restrictedContext,
                data,
                "value",
                TYPE_HELPER_DOUBLE,
                allowPropertyOverride,
                source?.value,
                NUMBER_TO_DOUBLE
            )
            PercentagePivotTemplate(PivotPercentageValueTemplate(field))
        }
    }
}
