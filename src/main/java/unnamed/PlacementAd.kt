/*
 * An ad bound to a placement id with default AdSettings. constructAdInternal returns a new
 * PlacementAdController for the given context on each call.
 */
package unnamed

import android.content.Context

public class PlacementAd(
    context: Context,
    placementId: String,
    adConfig: AdSettings = AdSettings()
) : AdBase(
    context,
    placementId,
    adConfig
) {

    override fun constructAdInternal(
        context: Context
    ): PlacementAdController {
        return PlacementAdController(context)
    }
}
