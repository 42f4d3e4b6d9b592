/*
 * Converts stroke styles to and from JSON keyed by the "type" field. Serializing writes only the
 * type, "solid" or "dashed"; deserializing maps those names to new SolidStroke or DashedStroke
 * wrappers, so no other fields are read. Any other type must name a template in the context, which
 * must be a StrokeStyleTemplate and is resolved by the component's resolver.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

class StrokeStyleParser(
    val templateProvider: DivComponents,
) : Parser<JSONObject, StrokeStyle> {

  fun serializeStyle(context: ParsingContext, value: StrokeStyle): JSONObject =
      when (value) {
        is SolidStrokeStyle -> {
          val component = templateProvider
          // Reading value initializes the lazy solid parser; its result is discarded.
          component.solidStyleParser.value.javaClass
          JSONObject().apply { JsonPropertyParser.write(context, this, "type", "solid") }
        }
        is DashedStrokeStyle -> {
          val component = templateProvider
          component.dashedStyleParser.value.javaClass
          JSONObject().apply { JsonPropertyParser.write(context, this, "type", "dashed") }
        }
      }

  override fun deserialize(context: ParsingContext, data: JSONObject): StrokeStyle {
    val type = JsonPropertyParser.readString(context, data, "type")
    return when (type) {
      "solid" -> {
        val component = templateProvider
        component.solidStyleParser.value.javaClass
        val template1 = SolidStroke()
        SolidStrokeStyle(template1)
      }
      "dashed" -> {
        val component = templateProvider
        component.dashedStyleParser.value.javaClass
        val template1 = DashedStroke()
        DashedStrokeStyle(template1)
      }
      else -> {
        // A template of another kind is reported as a type mismatch on "type".
        when (val template = context.templates.getOrThrow(type, data)) {
          is StrokeStyleTemplate -> {
            val component = templateProvider
            component.styleTemplateResolver.value.resolve(template)
          }
          else -> throw typeMismatch(data, "type", type)
        }
      }
    }
  }

  /**
   * Both directions therefore carry only the type.
   */
  override fun serialize(context: ParsingContext, value: StrokeStyle): JSONObject =
      serializeStyle(context, value)
}
