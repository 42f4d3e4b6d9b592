/*
 * Declares how action handlers, listeners and scope updates are registered and removed, how a
 * scope update is cancelled, and how a callback is run on update.
 */
package unnamed

import kotlin.jvm.functions.Function0

interface ActionDispatcher {
    fun addScopeUpdate(update: ScopeUpdateScope)
    fun cancelScopeUpdate(update: ScopeUpdateScope)
    fun addHandler(handler: ActionHandler)
    fun addListener(listener: ActionListener)
    fun removeHandler(handler: ActionHandler)
    fun removeListener(listener: ActionListener)
    fun removeScopeUpdate(dispatch: ScopeUpdateScope)
    fun runOnUpdate(callback: Function0<Unit>)
}
