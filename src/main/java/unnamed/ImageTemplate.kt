/*
 * Holds fifty-five untyped template Fields for a DivKit image element and serializes itself to
 * JSON. writeToJSON hands the built-in parsing context and this instance to the
 * ImageTemplateParser taken from the built-in parser component. The companion initializer builds
 * constant Expressions and reads AnimationSpec.defaultValue without keeping any of the results.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

// Template properties, in constructor order.
class ImageTemplate(
    @JvmField val first: Field<*>,
    @JvmField val second: Field<*>,
    @JvmField val third: Field<*>,
    @JvmField val fourth: Field<*>,
    @JvmField val fifth: Field<*>,
    @JvmField val sixth: Field<*>,
    @JvmField val seventh: Field<*>,
    @JvmField val eighth: Field<*>,
    @JvmField val ninth: Field<*>,
    @JvmField val tenth: Field<*>,
    @JvmField val eleventh: Field<*>,
    @JvmField val twelfth: Field<*>,
    @JvmField val thirteenth: Field<*>,
    @JvmField val fourteenth: Field<*>,
    @JvmField val fifteenth: Field<*>,
    @JvmField val sixteenth: Field<*>,
    @JvmField val seventeenth: Field<*>,
    @JvmField val eighteenth: Field<*>,
    @JvmField val nineteenth: Field<*>,
    @JvmField val twentieth: Field<*>,
    @JvmField val twentyFirst: Field<*>,
    @JvmField val twentySecond: Field<*>,
    @JvmField val twentyThird: Field<*>,
    @JvmField val twentyFourth: Field<*>,
    @JvmField val twentyFifth: Field<*>,
    @JvmField val twentySixth: Field<*>,
    @JvmField val twentySeventh: Field<*>,
    @JvmField val twentyEighth: Field<*>,
    @JvmField val twentyNinth: Field<*>,
    @JvmField val thirtieth: Field<*>,
    @JvmField val thirtyFirst: Field<*>,
    @JvmField val thirtySecond: Field<*>,
    @JvmField val thirtyThird: Field<*>,
    @JvmField val thirtyFourth: Field<*>,
    @JvmField val thirtyFifth: Field<*>,
    @JvmField val thirtySixth: Field<*>,
    @JvmField val thirtySeventh: Field<*>,
    @JvmField val thirtyEighth: Field<*>,
    @JvmField val thirtyNinth: Field<*>,
    @JvmField val fortieth: Field<*>,
    @JvmField val fortyFirst: Field<*>,
    @JvmField val fortySecond: Field<*>,
    @JvmField val fortyThird: Field<*>,
    @JvmField val fortyFourth: Field<*>,
    @JvmField val fortyFifth: Field<*>,
    @JvmField val fortySixth: Field<*>,
    @JvmField val fortySeventh: Field<*>,
    @JvmField val fortyEighth: Field<*>,
    @JvmField val fortyNinth: Field<*>,
    @JvmField val fiftieth: Field<*>,
    @JvmField val fiftyFirst: Field<*>,
    @JvmField val fiftySecond: Field<*>,
    @JvmField val fiftyThird: Field<*>,
    @JvmField val fiftyFourth: Field<*>,
    @JvmField val fiftyFifth: Field<*>
) : JSONSerializable, JsonTemplate<Any> {

    // The JSON shape is whatever ImageTemplateParser.serialize writes for these fields, not
    // anything defined in this class.
    override fun writeToJSON(): JSONObject {
        // The cast throws ClassCastException if the object found there is not an
        // ImageTemplateParser.
        return (builtInParserComponent.Y3.value as ImageTemplateParser)
            .serialize(builtInParsingContext, this)
    }

    companion object {
        // Builds the default expressions when the class is loaded.
        init {
            // The value read is discarded; only side effects of loading AnimationSpec remain.
            AnimationSpec.defaultValue
            // Each Expression.constant result here is discarded, so none of these defaults is
            // stored in this class.
            Expression.constant(100L)
            Expression.constant(0.6)
            Expression.constant(AnimationType.FADE)
            val one = 1.0
            Expression.constant(one)
            Expression.constant(one)
            Expression.constant(true)
            Expression.constant(HorizontalAlignment.CENTER)
            Expression.constant(VerticalAlignment.CENTER)
            val no = false
            Expression.constant(no)
            // This literal is an Int, unlike 100L above, so the constant is built for an Int
            // rather than a Long.
            Expression.constant(335544320)
            Expression.constant(no)
            Expression.constant(ImageScale.FILL)
            Expression.constant(TintBlendMode.SOURCE_IN)
            Expression.constant(ViewVisibility.VISIBLE)
        }
    }
}
