/*
 * Tries font candidates in list order and stores the first style that loads, with synthesis
 * applied from the request, into an observable state. Loads go through the transformer with the
 * provider. Each load is bounded by a 15-second timeout, and a failed load yields null so the next
 * candidate is tried. Whether loading succeeds, runs out of candidates or is cancelled,
 * finishLoading reports the final value.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

/* Loads the fonts of the list in order and publishes the first one that loads.
 * The result is always reported through onResult when loading ends. */
class FontLoader(val items: List<WeightedItem>,
                          initialValue: Any?,
                          val reducer: TypefaceRequest,
                          val transformer: AdRequest2,
                          val onResult: (ObjectFlagHolder) -> Unit,
                          provider: FontLoadingBackendImpl) : ValueState {

    val fontProvider: FontLoadingBackend = provider
    val state: Property2 = androidx.compose.runtime.d.i(initialValue)
    var loading: Boolean = true

    override val value: Any?
        get() {
            return (state as MutableValueHolder<Any?>).value
        }

    suspend fun loadAll() {
        try {
            for (i in items.indices) {
                val r = items[i]
                // Only candidates with priority 2 are attempted; all others are skipped without
                // yielding.
                if (r.priority == 2) {
                    val style = transformer.loadCached(r, fontProvider) { loadFont(r) }
                    if (style != null) {
                        (state as MutableValueHolder<Any?>).value =
                            applyFontSynthesis(reducer.fontSynthesis, style, r, reducer.fontWeight, reducer.fontStyle)
                        return
                    }
                    // Yields after each failed attempt so cancellation is noticed and other
                    // coroutines get to run.
                    yield()
                }
            }
        } finally {
            finishLoading()
        }
    }

    private suspend fun finishLoading() {
        // Read before reporting, so the callback can tell a normal finish from a cancelled one.
        val coroutineActive = coroutineContext.isActive
        loading = false
        onResult(ObjectFlagHolder((state as MutableValueHolder<Any?>).value, coroutineActive))
    }

    /**
     * Returns null on timeout, on failure, or on a cancellation while this coroutine is still
     * active. Cancellation of this coroutine itself is rethrown. Other exceptions go to the
     * context's exception handler, if one is installed.
     */
    suspend fun loadFont(r: WeightedItem): Any? = try {
        withTimeoutOrNull(15000L) { fontProvider.load(r) }
    } catch (ioe: CancellationException) {
        if (!coroutineContext.isActive) {
            throw ioe
        } else {
            null
        }
    } catch (e: Exception) {
        coroutineContext[CoroutineExceptionHandler]?.handleException(coroutineContext, IllegalStateException("Unable to load font $r", e))
        null
    }
}
