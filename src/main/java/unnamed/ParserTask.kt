/*
 * Wraps a deferred XML parsing call: caseId 0 invokes em.a and any other value invokes em.b, each
 * with the parser, source and shared flag.
 */
package unnamed

import com.inmobi.media.em
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class ParserTask(
        val parser: XmlPullParser,
        val source: em,
        val flag: Ref.BooleanRef,
        val caseId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> em.a(parser, source, flag)
            else -> em.b(parser, source, flag)
        }
    }
}
