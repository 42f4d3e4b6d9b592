/*
 * Sets an event callback and placement ids, and initializes with a Context.
 */
package unnamed

import android.content.Context

interface SdkInitializer {
    fun setCallback(callback: EventAction)
    fun setPlacementIds(placementIds: Set<*>)
    fun init(context: Context)
}
