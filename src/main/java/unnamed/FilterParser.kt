/*
 * Converts filter JSON to and from FilterItem values, choosing a concrete parser by the "type"
 * string. Known types go straight to the blur or rtl_mirror parser held lazily in DivComponents.
 * Any other type is looked up as a registered template and resolved against the same JSON.
 * Serialization dispatches on the item's runtime class instead of re-reading a type field.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONObject

internal class FilterParser(
    private val components: DivComponents
) : Parser<JSONObject, FilterItem> {

    override fun serialize(context: ParsingContext, value: FilterItem): JSONObject {
        return writeFilter(context, value)
    }

    override fun deserialize(context: ParsingContext, data: JSONObject): FilterItem {
        val type = JsonPropertyParser.readString(context, data, "type")
        return when (type) {
            "blur" -> BlurFilter(components.blurParser.value.fromJson(context, data))
            "rtl_mirror" -> RtlMirrorFilter(components.rtlMirrorParser.value.fromJson(context, data))
            else -> {
                // An unknown type must name a template that is a FilterTemplate; a template of any
                // other kind causes a typeMismatch on "type".
                val template = context.templates.getOrThrow(type, data) as? FilterTemplate
                    ?: throw typeMismatch(data, "type", type)
                components.templateResolver.value.resolveTemplate(context, template, data)
            }
        }
    }

    private fun writeFilter(context: ParsingContext, value: FilterItem): JSONObject {
        // This when has no else branch, so as an expression it must cover every FilterItem
        // subtype.
        return when (value) {
            is BlurFilter -> components.blurParser.value.toJson(context, value.data)
            is RtlMirrorFilter -> components.rtlMirrorParser.value.toJson(context, value.data)
        }
    }
}
