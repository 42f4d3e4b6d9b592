/*
 * Converts size values between JSON and SizeValue, choosing the path by the JSON type field.
 * deserialize hands fixed and infinity objects to serializers held in components and wraps what
 * they return. Any other type is resolved through a named SizeTemplate. serialize picks the
 * serializer again from the value's concrete class.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONException
import org.json.JSONObject

class FixedSizeParser(
    @JvmField val components: DivComponents
) : Parser<JSONObject, SizeValue> {

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, value: JSONObject): SizeValue {
        val json = value
        // An unknown type is looked up as a template name; if the template found is not a
        // SizeTemplate, the as? cast yields null and typeMismatch reports the type.
        return when (val type: String = JsonPropertyParser.readString(context, json, "type")) {
            "fixed" -> {
                // The provider's value is cast to the concrete class, so a provider of any other
                // type throws ClassCastException here.
                val entityProvider = components.fixedSizeSerializerProvider.value as FixedSizeSerializer
                val entity = entityProvider.deserialize(context, json)
                ExpressionWrapper(entity)
            }
            "infinity" -> {
                val entityProvider = components.infinityTemplateProvider.value as InfinityTemplateParser
                val entity = entityProvider.deserialize(context, json)
                InfinitySize(entity)
            }
            else -> {
                val template: SizeTemplate? = context.templates.getOrThrow(type, json) as? SizeTemplate

                if (template != null) {
                    val resolverProvider = components.sizeResolverProvider.value as TemplateSizeResolver
                    resolverProvider.resolve(context, template, json)
                } else {
                    throw typeMismatch(json, "type", type)
                }
            }
        }
    }

    override fun serialize(context: ParsingContext, value: SizeValue): JSONObject {
        return serializeValue(context, value)
    }

    fun serializeValue(context: ParsingContext, sizeValue: SizeValue): JSONObject {
        // The when has no else branch, so ExpressionWrapper and InfinitySize cover every
        // SizeValue; a value resolved from a template is written by whichever of these two classes
        // the resolver returned.
        return when (sizeValue) {
            is ExpressionWrapper -> {
                val expressionParser = components.fixedSizeSerializerProvider.value as FixedSizeSerializer
                expressionParser.serialize(context, sizeValue.value)
            }

            is InfinitySize -> {
                val infinityTemplateParser = components.infinityTemplateProvider.value as InfinityTemplateParser
                infinityTemplateParser.serialize(context, sizeValue.value)
            }
        }
    }
}
