/*
 * Converts a modality setting between its JSON form and the ModalityMode values. serialize hands
 * off to writeAction, which writes only a "type" property of "non_modal" or "modal". deserialize
 * maps those same two strings back to NonModalMode or ModalMode, each with a new, empty data
 * object. Any other type string is looked up as a template in the parsing context and resolved
 * through the holder's template resolver.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Parser
import com.yandex.div.serialization.ParsingContext
import org.json.JSONException
import org.json.JSONObject

class ActionModalParser(
    val dependencies: ComponentHolder
) : Parser<JSONObject, ModalityMode> {

    override fun serialize(context: ParsingContext, value: ModalityMode): JSONObject {
        return writeAction(context, value)
    }

    fun writeAction(context: ParsingContext, value: ModalityMode): JSONObject {
        when (value) {
            is NonModalMode -> {
                val type = this.dependencies.nonModalParser.value
            }
            is ModalMode -> {
                val type = this.dependencies.modalParser.value
            }
        }
        // Only the type tag is written, so neither data object contributes fields to the JSON.
        val result = JSONObject()
        when (value) {
            is NonModalMode -> {
                JsonPropertyParser.write(context, result, "type", "non_modal")
            }
            is ModalMode -> {
                JsonPropertyParser.write(context, result, "type", "modal")
            }
            else -> {
                Fail.noBranchMatched()
            }
        }
        return result
    }

    @Throws(JSONException::class)
    override fun deserialize(context: ParsingContext, input: JSONObject): ModalityMode {
        // The string read here picks the branch. For example, {"type":"modal"} from writeAction
        // reads back as ModalMode(ModalModeData()), so no other fields survive a round trip.
        val typeName = JsonPropertyParser.readString(context, input, "type")
        when (typeName) {
            "non_modal" -> {
                val type = this.dependencies.nonModalParser.value
                return NonModalMode(NonModalModeData())
            }
            "modal" -> {
                val type = this.dependencies.modalParser.value
                return ModalMode(ModalModeData())
            }
            else -> {
                // Unknown names fall back to templates, and the input is passed along with the
                // name. A found entry that is not a Template becomes null and ends in the type
                // mismatch below.
                val template = context.templates.getOrThrow(
                    typeName,
                    input
                ) as? Template
                if (template != null) {
                    val typeHelper = this.dependencies.templateResolver.value
                    return typeHelper.resolve(template)
                }
                throw typeMismatch(
                    input,
                    "type",
                    typeName
                )
            }
        }
    }
}
