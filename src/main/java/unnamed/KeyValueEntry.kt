/*
 * Modifier element that supplies a value for a modifier-local key.
 */
package unnamed

import androidx.compose.ui.modifier.ProvidableModifierLocal
import androidx.compose.ui.Modifier

interface KeyValueEntry<T> : Modifier.Element {
    val key: ProvidableModifierLocal<T>
    val value: T
}
