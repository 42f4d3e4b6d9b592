/*
 * Holds a template's items, name, variables, transitions, alpha expression, states, actions and
 * triggers, and exposes them as JSON and as a content hash. hash() computes its value once and
 * stores it in cachedHash, so later calls return the stored number; writeToJSON() passes the whole
 * object to a serializer from the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class ComponentTemplate(
    val items: List<ItemTemplate>?,
    val name: String,
    val variables: List<VariableTemplate>,
    val transitions: List<ListAnimator>?,
    val alpha: Expression<ChangeType>,
    val states: List<StateTemplate>?,
    val actions: List<ActionTemplate>?,
    val triggers: List<Any>
) : JSONSerializable, Hashable {

    /**
     * Returns the cached value when present; otherwise it adds up the part hashes. Triggers take
     * no part in it.
     */
    override fun hash(): Int {
        val subHash = cachedHash
        if (subHash != null) {
            return subHash
        }
        val classHash = ComponentTemplate::class.hashCode()
        // Summing element hashes ignores order, so two lists with the same elements in a different
        // order give the same value; a null list adds 0.
        val itemsHash = items?.sumOf { it.hash() } ?: 0
        val nameHash = name.hashCode()
        val variablesHash = variables.sumOf { it.hash() }
        val transitionsHash = transitions?.sumOf { it.hash() } ?: 0
        val alphaHash = alpha.hashCode()
        val statesHash = states?.sumOf { it.hash() } ?: 0
        val actionsHash = actions?.sumOf { it.hash() } ?: 0

        // Plain Int addition wraps on overflow. For example, hashes 5, 7 and 11 give 23.
        val result = classHash + itemsHash + nameHash + variablesHash + transitionsHash + alphaHash + statesHash + actionsHash
        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().E2.value.serialize(getBuiltInParsingContext(), this)
    }

    private var cachedHash: Int? = null

    companion object {
        private val ALPHA_DEFAULT_VALUE = Expression.constant(ChangeType.NONE)
    }
}
