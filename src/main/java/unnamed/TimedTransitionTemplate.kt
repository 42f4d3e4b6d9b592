/*
 * Holds template fields for a timed transition's duration, interpolator and start delay. It
 * serializes itself to JSON through a serializer from the built-in parser component, with the
 * built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class TimedTransitionTemplate(
    val duration: Field<*>,
    val interpolator: Field<*>,
    val startDelay: Field<*>
) : JSONSerializable, JsonTemplate<Any> {
    override fun writeToJSON(): JSONObject {
        val value = getBuiltInParserComponent().P1.value as TransitionTemplateSerializer
        val builtInParsingContext: ParsingContext = getBuiltInParsingContext()
        return value.serialize(builtInParsingContext, this)
    }

    companion object {
        init {
            // Creates constant expressions 200, ease-in-out and 0 when the class is first loaded.
            Expression.constant(200L)
            Expression.constant(EasingValue.EASE_IN_OUT)
            Expression.constant(0L)
        }
    }
}
