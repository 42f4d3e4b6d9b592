/*
 * Composable wrapper that places the given content in a Box aligned to top-start.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun ComposableContent(content: @Composable () -> Unit) {
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}
