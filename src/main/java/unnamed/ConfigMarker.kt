/*
 * An empty marker interface that the Keep annotation preserves through code shrinking.
 */
package unnamed

import androidx.annotation.Keep

@Keep
interface ConfigMarker
