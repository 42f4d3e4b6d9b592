/*
 * Settings choosing a compute backend, a thread count and whether GPU half precision is allowed.
 */
package unnamed

data class ExecutionConfig(
    val backend: ExecutionBackend = ExecutionBackend.CPU_XNNPACK,
    val threadPolicy: ThreadSizePolicy = ThreadSizePolicy.Balanced,
    val explicitThreads: Int? = null,
    val allowGpuFp16: Boolean = true
) {
    fun getThreadCount(): Int {
        // Zero or negative explicit counts fall back to the policy's size().
        val explicit = explicitThreads?.takeIf { it > 0 }
        return explicit ?: threadPolicy.size()
    }
}
