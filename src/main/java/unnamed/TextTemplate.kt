/*
 * Holds fifty-nine untyped template fields for a text element of the div JSON library and
 * serializes itself through that library's built-in parser component. It implements both
 * JSONSerializable and JsonTemplate, so it can be passed wherever either is expected; the
 * constructor only stores the fields, and all JSON output goes through writeToJSON.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class TextTemplate(
    val field1: Field<*>,
    val field2: Field<*>,
    val field3: Field<*>,
    val field4: Field<*>,
    val field5: Field<*>,
    val field6: Field<*>,
    val field7: Field<*>,
    val field8: Field<*>,
    val field9: Field<*>,
    val field10: Field<*>,
    val field11: Field<*>,
    val field12: Field<*>,
    val field13: Field<*>,
    val field14: Field<*>,
    val field15: Field<*>,
    val field16: Field<*>,
    val field17: Field<*>,
    val field18: Field<*>,
    val field19: Field<*>,
    val field20: Field<*>,
    val field21: Field<*>,
    val field22: Field<*>,
    val field23: Field<*>,
    val field24: Field<*>,
    val field25: Field<*>,
    val field26: Field<*>,
    val field27: Field<*>,
    val field28: Field<*>,
    val field29: Field<*>,
    val field30: Field<*>,
    val field31: Field<*>,
    val field32: Field<*>,
    val field33: Field<*>,
    val field34: Field<*>,
    val field35: Field<*>,
    val field36: Field<*>,
    val field37: Field<*>,
    val field38: Field<*>,
    val field39: Field<*>,
    val field40: Field<*>,
    val field41: Field<*>,
    val field42: Field<*>,
    val field43: Field<*>,
    val field44: Field<*>,
    val field45: Field<*>,
    val field46: Field<*>,
    val field47: Field<*>,
    val field48: Field<*>,
    val field49: Field<*>,
    val field50: Field<*>,
    val field51: Field<*>,
    val field52: Field<*>,
    val field53: Field<*>,
    val field54: Field<*>,
    val field55: Field<*>,
    val field56: Field<*>,
    val field57: Field<*>,
    val field58: Field<*>,
    val field59: Field<*>,
) : JSONSerializable, JsonTemplate<Any> {

    override fun writeToJSON(): JSONObject {
        // The whole object goes to the serializer held in the built-in component's H4 property,
        // together with the built-in parsing context; no field is written here one by one.
        return getBuiltInParserComponent().H4.value.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        /**
         * Runs once, when the companion is initialized; each Expression.constant result is
         * discarded, so the block creates these constant expressions without keeping a reference
         * to any of them.
         */
        init {
            Expression.constant(1.0)
            Expression.constant(AnimationDirection.AUTO)
            Expression.constant(AnimationInterpolator.DEFAULT)
            Expression.constant(12L)
            Expression.constant(ActionTarget.SP)
            Expression.constant(1929379840)
            Expression.constant(true)
            Expression.constant(ActionTrack.MULTI_LINE_TEXT)
            Expression.constant(0.0)
            Expression.constant(false)
            Expression.constant(HorizontalAlignment.START)
            Expression.constant(TextSpanSpec.CENTER)
            Expression.constant(-16777216)
            Expression.constant(Visibility.VISIBLE)
        }
    }
}
