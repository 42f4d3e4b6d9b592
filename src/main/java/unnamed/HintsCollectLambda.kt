/*
 * Turns an integer hint into a flow of load hints for one load type and collects it into the given
 * collector. Under the state holder's mutex it checks and updates the mediator load state. Then,
 * outside the lock, it picks the prepend or append hint flow and wraps it twice in
 * HintFlowTransform.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HintsCollectLambda(
    private val remoteHolder: HintsPublisher,
    private val loadType: LoadType
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val thisLoadType = loadType
        val thisHints = remoteHolder
        val hint = (value as Number).toInt()
        val helper = thisHints.stateHolder
        val cachedState = helper.mutex
        cachedState.lock()
        val flow: Flow<*> = run {
            try {
                val loadStates = helper.mediatorState.loadStates
                // A complete load type gets an empty FlowAdapter, so nothing is collected.
                if (loadStates.get(thisLoadType) == IdleStatus.complete) {
                    return@run FlowAdapter(arrayOf<FlowSource>(), 5)
                }
                // An error state is kept, and any other state is reset to incomplete.
                if (loadStates.get(thisLoadType) !is ErrorStatus) {
                    loadStates.set(thisLoadType, IdleStatus.incomplete)
                }
            } finally {
                // The finally also releases the lock when the early return leaves the run block.
                cachedState.unlock(null)
            }
            val paging = thisHints.hintSource.channels as HintChannels
            // Ordinal 1 picks prepend hints and 2 picks append hints. Any other ordinal calls
            // illegalArgument and carries null on.
            val hintFlow = when (thisLoadType.ordinal) {
                1 -> (paging.prependHints as HintHolder).flow
                2 -> (paging.appendHints as HintHolder).flow
                else -> {
                    Logger5.illegalArgument("invalid load type for hints")
                    null
                }
            }
            // The inner transform gets 0 for a zero hint and 1 otherwise, and the outer one gets
            // the hint itself. For example, hint 3 gives 1, then 3.
            val flow3 = HintFlowTransform(hintFlow, if (hint == 0) 0 else 1, 0)
            HintFlowTransform(flow3, hint, 1)
        }
        // A ThrowingSink has its stored error thrown instead of being collected into.
        if (collector is ThrowingSink) {
            throw collector.error
        }
        flow.collect(collector)
    }
}
