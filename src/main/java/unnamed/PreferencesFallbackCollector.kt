/*
 * Handles a failed preferences read. An IOException is logged with a message chosen by kind, where
 * kind 3 and above share the last message, and is then replaced by default preferences. Any other
 * error is rethrown.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class PreferencesFallbackCollector(
    private val kind: Int
){
    suspend fun collect(collector: FlowCollector<PreferenceMap>, cause: Throwable){
        if (cause is IOException) {
            when(kind){
                0 -> {
                    ErrorLog.log(cause, "Failed to read the generations counter, using 0")
                }
                1 -> {
                    ErrorLog.log(cause, "Failed to read gallery preferences DataStore, using defaults")
                }
                2 -> {
                    ErrorLog.log(cause, "Failed to read subscription preferences DataStore, using defaults")
                }
                else -> {
                    ErrorLog.log(cause, "Failed to read user preferences DataStore, using defaults")
                }
            }
            // Emitting defaults gives collectors a value in place of the error.
            collector.emit(ExceptionUtils.defaultPreferences())
        } else {
            throw cause
        }
    }

}
