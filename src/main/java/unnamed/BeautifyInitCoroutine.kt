/*
 * Suspends until the selection state is ready, then, inside the outer trace section, emits true on
 * the event channel, creates a render session and stores it on the view model. Only when the
 * selected tool has an entry are the result step, default actions, config loading and selection
 * applied. The main-dispatcher continuation is launched either way.
 */
package unnamed

import android.os.Trace

/**
 * Initialises the effect renderer of [BeautifyToolsViewModel]: creates the render session for the
 * current bitmap, loads the render configs of all tools, selects the entry of the selected tool
 * and then continues on the main dispatcher. All of this runs inside one async trace section.
 */
internal class BeautifyInitCoroutine(
    private val viewModel: BeautifyToolsViewModel,
    private val renderer: EffectRenderer3,
) {

    suspend operator fun invoke() {
        val renderEngine = viewModel.selectionState
        // Nothing below runs until this returns; its play gate is then handed to the new session.
        renderEngine.awaitReady()

        val currentRenderer = renderer
        run {
            // Each run takes a fresh id from the shared counter, so begin and end calls pair up
            // even when sections overlap.
            val initTraceId = TraceIds.counter.incrementAndGet()
            val initSection = "BeautifyToolsViewModel.init.initEffectRenderer"
            Trace.beginAsyncSection(BufferUtils2.traceLabel(initSection), initTraceId)
            try {
                run {
                    // True goes out before any work; false follows only after configs load
                    // successfully, so a failed or skipped load leaves true as the last value.
                    viewModel.eventChannel.emit(true)
                    val session = viewModel.renderQueue.create(
                        viewModel.currentParams().input.bitmap,
                        renderEngine.playGate,
                        currentRenderer,
                    )
                    // Stored before the tool lookup, so the session is set even when no entry is
                    // found.
                    viewModel.activeSession = session
                    run {
                        run {
                            val toolItems = viewModel.toolItemsState.value
                            // Throws NoSuchElementException if no item is selected; the outer
                            // section still ends in finally.
                            val selected = toolItems.first { it.isSelected }
                            val entry = viewModel.toolEntries()[selected.toolId]
                            // With no entry for the selected tool id, the step, default actions,
                            // config load and selection are all skipped.
                            if (entry != null) {
                                renderEngine.setStep(RenderStep.RESULT_RENDERER)
                                ActionHandler2.attachDefault(
                                    session.renderer,
                                    session.renderEngine,
                                )
                                run {
                                    // Duplicates collapse, e.g. three tools sharing one config
                                    // pass a single element.
                                    val set = viewModel.toolItemsState.value.map { it.renderConfig }.toSet()
                                    val configsSection = "BeautifyToolsViewModel.loadRenderConfigs"
                                    val traceId = TraceIds.counter.incrementAndGet()
                                    Trace.beginAsyncSection(BufferUtils2.traceLabel(configsSection), traceId)
                                    val ok: Boolean
                                    try {
                                        val prompt = viewModel.currentParams().prompt
                                        ok = session.loadRenderConfigs(set, prompt)
                                    } finally {
                                        // Ends the config section even if loading throws, before
                                        // ok is read.
                                        BufferUtils2.endTrace(traceId, configsSection)
                                    }
                                    if (ok) {
                                        viewModel.eventChannel.emit(false)
                                    }
                                    val initialIndex = BeautifyToolsViewModel.INITIAL_INDEX
                                }
                                // Selection happens whether or not the configs loaded.
                                viewModel.toolStore.select(entry)
                            }
                        }
                    }
                    // Outside the entry check, so it is launched whenever no earlier step threw.
                    CoroutineLauncher.runOn(viewModel.userPrefs.main, EditorSuspendLambda(viewModel, currentRenderer))
                }
            } finally {
                BufferUtils2.endTrace(initTraceId, initSection)
            }
        }
    }
}
