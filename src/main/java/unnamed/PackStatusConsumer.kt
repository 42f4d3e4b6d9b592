/*
 * Reacts to asset-pack state updates for one pack name by turning packState.b into a status object
 * for that pack and storing it in statusStore. For the values 4, 5 and 6 it also clears
 * activeTracker if it holds this pack, then closes statusStore.progress().
 */
package unnamed

import com.telvivo.m2.core_common.asset.AssetCategory as AssetPack
import com.google.android.play.core.assetpacks.bs

class PackStatusConsumer(
    val packName: String,
    val status: AssetPack,
    val statusStore: StateStore,
    val activeTracker: ActiveTracker,
) : PackStatusListener {
    override fun onPackStatus(state: Any?) {
        // A state that is not bs, including null, throws here.
        val packState = state as bs
        if (packState.a != packName) return
        val pack = status
        val status = when (packState.b) {
            6 -> PendingStatus(pack)
            1 -> ProgressStatus(pack, 0)
            2 -> {
                // The percent is d times 100 divided by e, truncated: 50 of 200 gives 25, and an e
                // of 0 gives 0 instead of dividing by zero.
                val percent = if (packState.e > 0L) (packState.d * 100L / packState.e).toInt() else 0
                ProgressStatus(pack, percent)
            }
            4 -> CanceledStatus(pack)
            5 -> ErrorStatus(pack, packState.c)
            9 -> RequiredStatus(pack)
            else -> PendingStatus(pack)
        }
        statusStore.update(status)
        if (packState.b in arrayOf(4, 5, 6)) {
            if (activeTracker.current === pack) {
                activeTracker.current = null
            }
            statusStore.progress().close(null)
        }
    }
}
