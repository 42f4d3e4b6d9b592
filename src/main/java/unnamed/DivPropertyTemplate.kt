/*
 * Holds a set of untyped template fields and turns them into JSON by handing itself, with the
 * built-in parsing context, to the parser held by the built-in parser component.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivPropertyTemplate(
    val fieldA: Field<*>,
    val b: Field<*>,
    val c: Field<*>,
    val d: Field<*>,
    val e: Field<*>,
    val f: Field<*>,
    val g: Field<*>,
    val h: Field<*>,
    val i: Field<*>,
    val j: Field<*>,
    val k: Field<*>,
    val l: Field<*>,
    val m: Field<*>,
    val n: Field<*>,
    val o: Field<*>,
    val p: Field<*>,
    val q: Field<*>,
    val r: Field<*>,
    val s: Field<*>,
    val t: Field<*>,
    val u: Field<*>,
    val v: Field<*>,
    val w: Field<*>,
    val x: Field<*>,
    val y: Field<*>,
    val z: Field<*>,
    val A: Field<*>,
    val B: Field<*>,
    val C: Field<*>,
    val D: Field<*>,
    val E: Field<*>,
    val F: Field<*>,
    val G: Field<*>,
    val H: Field<*>,
    val I: Field<*>
) : JSONSerializable, JsonTemplate<Any> {
    override fun writeToJSON(): JSONObject {
        // The cast assumes C2 holds a PropertyTemplateParser; any other type makes this throw
        // ClassCastException.
        return (builtInParserComponent.C2.value as PropertyTemplateParser)
            .serialize(builtInParsingContext, this)
    }

    companion object {
        /**
         * Runs once when the class is initialized, creating two constant expressions whose results
         * are not kept.
         */
        init {
            Expression.constant(1.0)
            Expression.constant(VisibilityMode.VISIBLE)
        }
    }
}
