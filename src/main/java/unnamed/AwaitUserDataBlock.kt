/*
 * Suspend helpers: two run their work inside an async trace section whose cookie comes from a
 * shared counter and which is always closed in finally, one loads under a mutex, one collects a
 * single flow into a channel shared with other collectors, one scrolls a pager at most once, and
 * one repeats steps until a step reports false.
 */
package unnamed

import android.os.Trace
import com.telvivo.m2.FaceApplication
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.withLock

internal suspend fun MaskEditorViewModel.initRendererForMaskEditor() {
    // The same cookie must reach endAsync, because it pairs the end with this begin when sections
    // overlap.
    val __traceCookie = TraceIds.counter.incrementAndGet()
    Trace.beginAsyncSection(
        TraceSections.sectionName("AiRemoveToolsViewModel.init.activateRenderer"),
        __traceCookie
    )
    try {
        canvasStore.activate(RenderStep.SURFACE_RENDERER)
        toolController().prepare()
        canvasView.setOnTouchListener(touchListener)
        val toolState = toolStates()[MaskEditorViewModel.TOOL_TYPE]
        if (toolState != null) {
            selectedTool.select(toolState)
        }
    } finally {
        TraceSections.endAsync(
            __traceCookie,
            "AiRemoveToolsViewModel.init.activateRenderer"
        )
    }
}

public suspend fun BaseToolsFragment<*>.enterAnimation() {
    val __traceCookie = TraceIds.counter.incrementAndGet()
    Trace.beginAsyncSection(
        TraceSections.sectionName("BaseToolsFragment.enterAnimation.doOnEnd"),
        __traceCookie
    )
    try {
        // If cancelled during this delay, the flag resets below are skipped, but finally still
        // ends the trace section.
        delay(350.milliseconds)

        buttonsAnimating = false
        // Unpin only when pinned and a layout exists; the flag is cleared either way.
        if (layoutPinned) contentLayout?.let { unpinLayout(it) }
        layoutPinned = false
    } finally {
        TraceSections.endAsync(
            __traceCookie,
            "BaseToolsFragment.enterAnimation.doOnEnd"
        )
    }
}

internal suspend fun SyncedLoader.loadLocked() {
    mutex.withLock {
        load()
    }
}

internal suspend fun collectIndexed(
    flows: Array<Flow<*>>,
    index: Int,
    activeCount: AtomicInteger,
    channel: UpdateChannel,
) {
    try {
        flows[index].collect(IndexedCollector(index, 0, channel))
    } finally {
        // The last flow to finish closes the channel
        if (activeCount.decrementAndGet() == 0) {
            channel.close(null)
        }
    }
}

internal suspend fun scrollOnceWhenReady(
    screenState: ScreenState,
    position: Int,
    pager: PagerController,
    scrolled: ValueHolder<Boolean>,
) {
    // The shared flag makes this one-shot, and position 0 never triggers a scroll.
    if (!scrolled.value && screenState is ReadyState && position > 0) {
        scrolled.value = true
        pager.scrollTo(position)
    }
}

internal suspend fun runSteps(
    mode: StepMode,
    job: Job,
    limit: Int,
    target: StepTarget,
) {
    do {
        // Unbounded while the job is still running in WHILE_ACTIVE mode
        val stepLimit = when (mode) {
            // Example: WHILE_ACTIVE with an inactive job gives limit, while every other case gives
            // Int.MAX_VALUE.
            StepMode.WHILE_ACTIVE -> if (job.isActive) Int.MAX_VALUE else limit
            else -> Int.MAX_VALUE
        }
        val keepGoing = if (stepLimit == Int.MAX_VALUE) {
            StepRunner.run(LimitedStep(stepLimit, 0, target))
        } else {
            // A finite limit runs the step inside a frame of the context's frame clock.
            FrameClocks.of(coroutineContext).withFrame(LimitedStep(stepLimit, 1, target))
        }
    } while (keepGoing)
}
