/*
 * Declares an action: expression-valued log id, target, URL and enabled flag, plus an optional
 * payload, referer and typed action.
 */
package unnamed

import com.yandex.div.json.expressions.Expression
import org.json.JSONObject

interface DivAction {
  val logId: Expression<String>

  val target: Expression<String>
  val typedAction: TypedAction?

  fun getReferer(): ActionReferer?

  fun getUrl(): Expression<String>?

  fun getPayload(): JSONObject?

  val typeName: String

  fun isEnabled(): Expression<Boolean>
}
