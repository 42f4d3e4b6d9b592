/*
 * Tracks this process in a shared map from process name to ProcessData, which holds a pid and a
 * per-instance token. The process name and token are computed lazily once, so every call sees the
 * same values. withCurrentProcess and createRegistry write this process's entry. isStale checks
 * whether that entry is missing or outdated. canClaim checks the map against the running
 * processes, and release permanently disables claiming.
 */
package unnamed

import android.content.Context

class ProcessRegistry(private val context: Context, uuidSource: UuidSource) : ProcessTracker {

    private var released = false
    private val processNameLazy: LazyValue<String> = LazyFactory2.lazyOf(ProcessRegistryInitializer(this, 0))
    private val pid: Int = android.os.Process.myPid()
    private val tokenLazy: LazyValue<String> = LazyFactory2.lazyOf(DispatchingFunction0(uuidSource, 17))
    private val secondaryLazy: LazyValue<*> = LazyFactory2.lazyOf(ProcessRegistryInitializer(this, 1))

    override fun processName(): String {
        return this.processNameLazy.value
    }

    /**
     * The entry is stale when it is absent or when its pid or token differs from this instance's
     * values, for example when a restarted process has a new pid.
     */
    override fun isStale(availableProcesses: Map<String, ProcessData>): Boolean {
        val data = availableProcesses.get(processName())
        return data == null || data.pid != this.pid || data.uuid != this.tokenLazy.value
    }

    /**
     * Returns false once released. Otherwise it pairs each running process with its map entry by
     * name, skipping names absent from the map. One live pair makes the result false. For another
     * name, a matching pid is live. For this process's own name, both pid and token must match.
     * For example, with {"app": (100, "t1")}, a running "app" with pid 100, and token "t1", the
     * result is false.
     */
    override fun canClaim(availableProcesses: Map<String, ProcessData>): Boolean {
        if (this.released) {
            return false
        }
        val processes = CloseUtils.runningProcesses(this.context)
        val processes2 = ArrayList<Pair<ProcessDetails, ProcessData>>()
        for (processDetail in processes) {
            val coupling = processDetail
            val data = availableProcesses.get(coupling.processName)
            val pair: Pair<ProcessDetails, ProcessData>? = if (data != null) Pair(coupling, data) else null
            if (pair != null) {
                processes2.add(pair)
            }
        }
        if (!processes2.isEmpty()) {
            for (pair in processes2) {
                val details = pair.first
                val data2 = pair.second
                if (processName() == details.processName) {
                    if (details.pid != data2.pid || this.tokenLazy.value != data2.uuid) {
                        continue
                    }
                } else if (details.pid != data2.pid) {
                    continue
                }
                return false
            }
        }
        return true
    }

    override fun createRegistry(): Map<String, ProcessData> {
        return withCurrentProcess(emptyMap())
    }

    /**
     * The input map is copied rather than changed, and this process's entry replaces any earlier
     * one under the same name. A null input gives a single-entry map.
     */
    override fun withCurrentProcess(availableProcesses: Map<String, ProcessData>?): Map<String, ProcessData> {
        val mutableMap = availableProcesses?.toMutableMap()
        if (mutableMap != null) {
            mutableMap.put(processName(), ProcessData(android.os.Process.myPid(), this.tokenLazy.value))
            return mutableMap.toMap()
        }
        val str = processName()
        return mapOf(Pair(str, ProcessData(android.os.Process.myPid(), this.tokenLazy.value)))
    }

    override fun release() {
        this.released = true
    }
}
