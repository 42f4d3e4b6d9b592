/*
 * Holds four flow-collector bodies, chosen by index. Both arguments are cast per branch, so each
 * index needs matching types or a ClassCastException follows. Indices 0 and 1 wrap their inputs
 * into session values and emit them. The other indices treat the second argument as a Throwable
 * and emit a fallback value instead.
 */
package unnamed

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class SessionFlowCollector(private val index: Int, private val source: Any?) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, exception: Any?) {
        when (index) {
            0 -> {
                collector.emit(
                    SessionEvent(
                        sessionData = source as LazyTask<Settings>,
                        sessionId = exception as SessionUpdate
                    )
                )
            }

            // Wraps the state's flow in a ReducingFlow and pairs it with a key made from the
            // holder and with a state action on the same state.
            1 -> {
                val holder = source as SessionConfig
                val data = exception as ContextHolder
                val flow = ReducingFlow(
                    data.state.flow,
                    CoroutineChecks(2, 5, null),
                    3
                )
                collector.emit(
                    SessionUpdate(
                        flow,
                        ProvidedKey(holder, holder.key),
                        StateAction(data.state, 15),
                        DispatcherProvider2.DEFAULT
                    )
                )
            }

            2 -> {
                val result = exception as Throwable
                // Only I/O failures are recovered. The emitted settings start empty with the
                // holder's key set true, so the tip counts as already shown.
                if (result is IOException) {
                    sessionLogger.d(result, "Failed to read the save tip flag, assuming it was shown")
                    val settings = ExceptionUtils.emptySettings().toMutable()
                    settings.set((source as SaveTipHolder).key, true)
                    collector.emit(settings)
                } else {
                    throw result
                }
            }

            else -> {

                val result = exception as Throwable
                // Any failure here gets a fresh session, created with a null argument and emitted
                // with both first-process fields null.
                val sessionDetails = (source as DataStoreHolder).sessionFactory.create(null)
                Log.d(
                    "FirebaseSessions",
                    "Init session datastore failed with exception message: ${result.message}. Emit fallback session ${sessionDetails.sessionId}",
                )

                collector.emit(
                    SessionData(
                        sessionDetails = sessionDetails,
                        hasFirstProcessName = null,
                        hasFirstProcessUid = null
                    )
                )
            }
        }
    }
}
