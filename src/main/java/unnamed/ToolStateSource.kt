/*
 * A StateSource that also exposes its SourceState and SourceProvider, with a nested contravariant
 * Listener marker interface.
 */
package unnamed

// ═══════════════════════════════════════════════════════════════
// ToolStateSource — state+provider source interface
// ═══════════════════════════════════════════════════════════════

interface ToolStateSource<Q>: StateSource<Q> {
    val state: SourceState
    val provider: SourceProvider
    interface Listener<in Z>
}
