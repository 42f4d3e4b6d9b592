/*
 * Tracks one style-generation request at a time: the running job, plus a state flow holding a
 * committed selection and a pending request id. cancelRequest stops the job and clears pending.
 * reportFailure clears pending only if the failed id matches, sends a reason string to the
 * reporter, and may emit a toast. Both methods keep committed untouched by updating the state with
 * compare-and-set loops. clearCache separately deletes every entry in the storage directory while
 * holding the storage lock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class StyleGenerationController(
    internal val styleRepository: ImageFeature,
    private val cache: StyleGenerationService,
    private val storage: FileStorage,
    internal val scope: CoroutineScope,
    internal val profileValues: ProfileValueProvider,
    private val fallbackValues: ProfileValueProvider?,
    private val fileProvider: FileProvider,
    private val fallbackReporter: ErrorReporter,
    private val reporter: ErrorReporter,
) {
    internal var activeJob: BuildJob? = null
        get() = field
        set(value) {
            field = value
        }

    private var pendingId: String? = null
        get() = field
        set(value) {
            field = value
        }

    private var pendingName: String? = null
        get() = field
        set(value) {
            field = value
        }

    /**
     * The committed value survives cancellation and failure; only pending is cleared here.
     */
    val requestState = MutableStateFlow(SelectionState(null, null))
    val requestStateFlow = requestState
    private val cancelState = MutableStateFlow<String?>(null)
    val cancelStateFlow = cancelState
    /**
     * tryEmit in reportFailure never suspends. With no collectors the toast is discarded, and with
     * four undelivered toasts already buffered it returns false and the new one is dropped.
     */
    val toastEvents = MutableSharedFlow<ToastType>(extraBufferCapacity = 4)
    val toastEventsFlow = toastEvents

    fun cancelRequest() {
        // The id is read before the reset below, because the reset clears pending.
        var id: String? = requestState.value.pending
        // Only a request that is still running gets reported as canceled
        if (activeJob?.isActive != true) {
            id = null
        }
        // Clearing the reference means a repeated call finds no job and reports nothing.
        activeJob?.cancel(null)
        this.activeJob = null
        val state = requestState
        // If another writer changes the state between the read and the write, compareAndSet fails
        // and the loop retries, so a committed value set meanwhile is preserved.
        while (true) {
            val oldState = state.value
            val next = SelectionState(oldState.committed, null)
            if (state.compareAndSet(oldState, next)) {
                break
            }
        }
        if (id != null) {
            reporter.invoke(id, "Canceled")
        }
    }

    fun clearCache() {
        // Any other block synchronized on storage cannot run while entries are being deleted.
        synchronized(storage) {
            val directory = storage.directory
            val listArray = directory.listFiles()
            // A null listing means nothing is deleted.
            if (listArray != null) {
                for (currentElement in listArray) {
                    FileDeleter.delete(currentElement)
                }
            }
        }
    }

    companion object {
        fun reportFailure(
            controller: StyleGenerationController,
            id: String,
            kind: StyleFailure,
        ) {
            val requestState = controller.requestState
            // This snapshot is taken before the update below, which may already have cleared
            // pending; it later decides whether the toast is shown.
            val oldState = requestState.value
            // Drop the pending request if it is the one that failed
            while (true) {
                val currentState = requestState.value
                // For example, pending "a" with id "a" yields (committed, null). Pending "b"
                // leaves the state unchanged, so a stale failure cannot clear a newer request.
                val next = if (currentState.pending == id) {
                    SelectionState(currentState.committed, null)
                } else {
                    currentState
                }
                if (requestState.compareAndSet(currentState, next)) {
                    break
                }
            }
            val subtype = kind.subtype
            val failureKind = kind.type
            // A null or blank subtype falls back to a fixed label. For example, SERVER with
            // subtype "502" gives "ServerError: 502", while SERVER with "  " gives "ServerError".
            val reason = when (failureKind) {
                FailureKind.NETWORK -> "NoInternet"
                FailureKind.TIMEOUT -> "TimeoutError"
                FailureKind.SERVER -> if (subtype != null && !subtype.isBlank()) "ServerError: $subtype" else "ServerError"
                FailureKind.OTHER -> if (subtype != null && !subtype.isBlank()) subtype else "Other"
                FailureKind.NOT_CONFIGURED -> "NotConfigured"
            }
            controller.reporter.invoke(id, reason)
            val toastType = when (failureKind) {
                FailureKind.NETWORK -> ToastType.NoInternet
                // Only a SERVER failure whose subtype is exactly CONTENT_MODERATION gets its own
                // toast; TIMEOUT, OTHER and NOT_CONFIGURED share the generic one.
                FailureKind.SERVER -> if (subtype == "CONTENT_MODERATION") ToastType.ContentModeration else ToastType.SomethingWentWrong
                else -> ToastType.SomethingWentWrong
            }
            // A failure for a request that was not pending, for example one already canceled, is
            // still reported and logged but shows no toast.
            val shouldEmitToast = oldState.pending == id
            val logger = AppLog.tree
            logger.tag("StyleGeneration")
            logger.log(
                "failed for %s: kind=%s subtype=%s, shown=%s (toast %s)",
                id,
                failureKind,
                subtype,
                shouldEmitToast,
                toastType,
            )
            if (shouldEmitToast) {
                controller.toastEvents.tryEmit(toastType)
            }
        }
    }
}
