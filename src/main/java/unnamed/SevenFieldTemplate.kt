/*
 * Holds seven template fields and writes itself to JSON through the serializer held by the
 * built-in parser component, using the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class SevenFieldTemplate(
    @JvmField val sizeField: Field<Entity>,
    @JvmField val offsetField: Field<Entity>,
    @JvmField val colorField: Field<Expression<Int>>,
    @JvmField val alignmentField: Field<Expression<ChangeType?>>,
    @JvmField val visibilityField: Field<Entity>,
    @JvmField val marginField: Field<Entity>,
    @JvmField val paddingField: Field<Entity>
) : JSONSerializable, JsonTemplate<SevenFieldInnerWrapper> {

    override fun writeToJSON(): JSONObject {
        val parserComponent = builtInParserComponent
        // The provider's value is cast to SevenFieldSerializer, so any other type throws
        // ClassCastException.
        val serializerProvider = parserComponent.serializerProvider.value as SevenFieldSerializer

        return serializerProvider.serialize(builtInParsingContext, this)
    }

    companion object {
        /**
         * A constant expression holding ChangeType.NONE, created once when the companion is
         * initialized.
         */
        private val defaultAlignment: Expression<ChangeType>

        init {
            defaultAlignment = Expression.constant(ChangeType.NONE)
        }
    }
}
