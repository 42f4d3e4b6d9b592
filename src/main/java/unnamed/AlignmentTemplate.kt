/*
 * Holds an unresolved template for aligned content: each setting is a Field that may wrap an
 * optional expression, and two further fields are left untyped. The companion keeps constant
 * default expressions, and JSON output is handed to the built-in serializer rather than built
 * here.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class AlignmentTemplate(
    val alpha: Field<Expression<Double>?>,
    val contentAlignmentHorizontal: Field<Expression<HorizontalAlignment>?>,
    val contentAlignmentVertical: Field<Expression<VerticalAlignment>?>,
    val clipToBounds: Field<Expression<Boolean>?>,
    val scale: Field<Expression<ContentScale>?>,
    val valueExpression: Field<*>,
    val entries: Field<*>,
) : JSONSerializable, JsonTemplate<AlignedContent> {

    companion object {
        /**
         * Defaults are constants: alpha 1.0, centered on both axes, no clipping and FILL scale;
         * the alignment and scale defaults are typed as nullable expressions while alpha and
         * clipping are not.
         */
        val ALPHA_DEFAULT_VALUE: Expression<Double> = Expression.constant(1.0)
        val CONTENT_ALIGNMENT_HORIZONTAL_DEFAULT_VALUE: Expression<HorizontalAlignment?> = Expression.constant<HorizontalAlignment?>(HorizontalAlignment.CENTER)
        val CONTENT_ALIGNMENT_VERTICAL_DEFAULT_VALUE: Expression<VerticalAlignment?> = Expression.constant<VerticalAlignment?>(VerticalAlignment.CENTER)
        val CLIP_TO_BOUNDS_DEFAULT_VALUE: Expression<Boolean> = Expression.constant(false)
        val SCALE_DEFAULT_VALUE: Expression<ContentScale?> = Expression.constant<ContentScale?>(ContentScale.FILL)
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().V3.value.serialize(getBuiltInParsingContext(), this)
    }
}
