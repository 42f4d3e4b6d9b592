/*
 * Suspend function object that, when invoked with a segmenter, passes its captured scope, store
 * and four callbacks unchanged to collectScoped and returns when that call does.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

internal class ScopedCollectLambda(
    private val scope: CoroutineScope,
    private val store: SuspendHost,
    private val onStart: (Any?) -> Unit,
    private val onStop: (Any?) -> Unit,
    private val onStep: (Any?, Any?, Any?) -> Unit,
    private val onError: (Throwable) -> Unit
) : suspend (SkinSegmenterStub) -> Unit {
    override suspend fun invoke(segmenter: SkinSegmenterStub) {
        segmenter.collectScoped(scope, store, onStart, onStop, onStep, onError)
    }
}
