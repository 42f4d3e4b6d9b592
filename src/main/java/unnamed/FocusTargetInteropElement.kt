/*
 * Singleton modifier element that creates a fresh ScopeContext node and never updates it. Identity
 * equality and a fixed hash make every use compare as the same element.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal object FocusTargetInteropElement : ModifierNodeElement<ScopeContext>() {
    override fun create(): ScopeContext = ScopeContext()
    override fun update(node: ScopeContext) {}
    override fun hashCode(): Int = 1019320052
    override fun equals(other: Any?) = other === this

    override fun InspectorInfo.inspectableProperties() {
        name = "focusTargetInterop"
    }
}
