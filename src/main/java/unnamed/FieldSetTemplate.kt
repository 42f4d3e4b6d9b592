/*
 * Template that keeps five unresolved fields exactly as given and adds no logic of its own beyond
 * turning itself into JSON. It exposes enabled, visible, tag, opacity and hidden fields. Its JSON
 * form comes from a serializer fetched from the shared parser component on each call.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.BuiltInParserComponent
import com.yandex.div.serialization.BuiltInParsingContext
import org.json.JSONObject

class FieldSetTemplate(
    @JvmField val enabledField: Field<Expression<Boolean>>,
    @JvmField val visibleField: Field<Expression<Boolean>>,
    @JvmField val tagField: Field<*>,
    @JvmField val opacityField: Field<Expression<Double>>,
    @JvmField val hiddenField: Field<Expression<Boolean>>,
) : JSONSerializable, JsonTemplate<Any> {
    /**
     * If q2 holds any other serializer type, this cast throws ClassCastException.
     */
    override fun writeToJSON(): JSONObject =
        (BuiltInParserComponent.q2.value as FieldSetTemplateSerializer).serialize(BuiltInParsingContext, this)

    companion object {
        init {
            // Default expressions are created when the class is loaded; their values are not kept.
            Expression.constant(false)
            Expression.constant(false)
            Expression.constant(true)
        }
    }
}
