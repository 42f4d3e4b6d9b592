/*
 * Holds four untyped template fields and writes itself to JSON through the PageTemplateWriter
 * taken from builtInParserComponent.D5, using the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class PageTemplate(
    titleField: Field<*>,
    subtitleField: Field<*>,
    iconField: Field<*>,
    actionField: Field<*>
) : JSONSerializable, JsonTemplate<PageData> {

    val titleField: Field<*> = titleField
    val subtitleField: Field<*> = subtitleField
    val iconField: Field<*> = iconField
    val actionField: Field<*> = actionField

    override fun writeToJSON(): JSONObject {
        // The value is cast without a check, so anything other than a PageTemplateWriter there
        // throws ClassCastException.
        return (builtInParserComponent.D5.value as PageTemplateWriter)
            .write(builtInParsingContext, this)
    }


    companion object {
        /**
         * Runs once when the companion is first initialized; the created constant expression is
         * not kept.
         */
        init {
            Expression.constant(CommitMode.PARTIAL)
        }
    }

}
