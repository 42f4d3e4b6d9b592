/*
 * Groups rage-click and dead-click settings; each defaults to its options class's no-argument
 * instance.
 */
package unnamed

import com.amplitude.android.DeadClickOptions

data class InteractionsOptions(
    val rageClick: RageClickOptions = RageClickOptions(),
    val deadClick: DeadClickOptions = DeadClickOptions()
)
