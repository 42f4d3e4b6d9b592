/*
 * Serializable pid and uuid pair; the plugin adds serializer() to its companion.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProcessData(val pid: Int, val uuid: String) {
    companion object {}
}
