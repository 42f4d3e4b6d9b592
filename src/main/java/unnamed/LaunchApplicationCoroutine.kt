package unnamed

import android.os.Trace

/** Launches the application once the stored status is ready, traced as an async section. */
suspend fun launchApplicationCoroutine(viewModel: SplashViewModel): Unit {
    // Each call gets a fresh cookie, so overlapping launches end their own trace sections.
    val address = TraceIds.counter.incrementAndGet()
    val msg = "SplashViewModel.launchApplicationIfCompleted"
    Trace.beginAsyncSection(BufferUtils2.truncatedLabel(msg), address)
    try {
        val element = FlowUtils.first(
            FlowUtils.flow(BackgroundTaskCoroutine(viewModel.store, SplashViewModel.KEY, null, 1))
        )
        // Any other first status leaves the application unlaunched.
        if (element is ReadyStatus) {
            SplashViewModel.launchApplication(viewModel, SplashViewModel.KEY)
        }
    } finally {
        BufferUtils2.endAsyncSection(address, msg)
    }
}
