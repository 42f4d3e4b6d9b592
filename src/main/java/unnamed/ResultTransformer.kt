/*
 * Single-method listener that maps a result to another value using screen density.
 */
package unnamed

import androidx.compose.ui.unit.Density

public fun interface ResultTransformer : ListenerBase {
    public fun apply(
        dataSource: Density,
        result: Any?
    ): Any?
}
