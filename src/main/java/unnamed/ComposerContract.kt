/*
 * Declares what a composer offers during composition: opening and closing groups, nodes and
 * scopes, reading and storing slot values, recording side effects and providing local values. The
 * typed change checks box their argument and delegate to valueChanged, so an implementation can
 * override only the generic form.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ComposerContract {
    fun endGroup()

    fun startGroup(key: Int)

    fun nextValue(): Any?

    fun instanceChanged(value: Any?): Boolean = valueChanged(value)

    fun updateSlot(index: Int, value: Any?)

    fun recordSideEffect(effect: () -> Unit)

    /**
     * Long.hashCode folds the 64-bit key into 32 bits by xoring its upper and lower halves; a key
     * of 1 hashes to 1.
     */
    fun compositeKeyHash(): Int = compositeKey().hashCode()

    fun closeScope()

    fun skipToGroupEnd()

    fun consume(local: androidx.compose.runtime.e): Any?

    fun applyToNode(value: Any?, block: (Any?, Any?) -> Unit)

    fun setActive(active: Boolean)

    fun compositeKey(): Long

    fun currentLocalMap(): ComposableCompositionLocalMap

    fun startNode()

    fun endNode()

    fun createNode(factory: () -> Any?)

    fun updateValue(value: Any?)

    fun startDefaults()

    fun provide(value: ScopeValue)

    fun endProviders()

    fun endContent()

    fun composition(): androidx.compose.runtime.a

    fun valueChanged(value: Any?): Boolean

    fun enterGroup(key: Int)

    fun booleanChanged(value: Boolean): Boolean = valueChanged(value)

    fun floatChanged(value: Float): Boolean = valueChanged(value)

    fun intChanged(value: Int): Boolean = valueChanged(value)

    fun longChanged(value: Long): Boolean = valueChanged(value)

    fun canSkip(): Boolean

    fun beginScope(key: Int): LiveComposerImpl

    fun sink(): Sink2

    fun effectContext(): CoroutineContext

    fun shouldExecute(parameter: Int, flag: Boolean): Boolean

    fun storeValue(value: Any?)

    fun currentScope(): ScopeHandle
}
