/*
 * Supplies Shapes through a static composition local, defaulting to a fresh Shapes().
 */
package androidx.compose.material

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalShapes: ProvidableCompositionLocal<Shapes> =
    staticCompositionLocalOf<Shapes> { Shapes() }
