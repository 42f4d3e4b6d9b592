/*
 * Editor setup computes a background on the default dispatcher and publishes it to overlayResult,
 * previewRequestState and dialogState. It then takes the first edited-image result and reports it
 * to analytics. The splash launch check updates stored install and version data, then picks an
 * onboarding mode from user data and remote config and publishes it in a completed LaunchUiState.
 * Polling wakes every 1500 ms to check launchState and to force completion once enough polls have
 * passed.
 */
package unnamed

import android.os.Trace
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

// Launch coroutines of the editor and splash screens. Each body runs inside
// an async trace section that is closed on completion or failure.

internal suspend fun EditorViewModel.initSource() {
    // Each call takes a fresh cookie, so concurrent sections with the same name stay distinct, and
    // the same value closes the section.
    val u = TraceCounter.counter.incrementAndGet()
    val traceName = "EditorViewModel.initSource"
    Trace.beginAsyncSection(BufferUtils2.traceLabel(traceName), u)
    try {
        val background = withContext(
            dispatchers.getDefault(),
            EditorBackgroundWork(this, null, 2) as suspend CoroutineScope.() -> Any?
        ) as Background
        overlayResult = background
        previewRequestState.setValue(background)
        // Retries until the swap succeeds, so the loaded state is still set if another writer
        // changes dialogState between the read and the compare.
        while (true) {
            val expect = dialogState.value
            if (dialogState.compareAndSet(expect, LoadedEditorUiState(background.id))) break
        }
        val source = imageRepository.current().source
        val imageFile = fileStorage.editedImage()
        val saveResult = IndexedFlow(imageFile, 3)
        // Suspends until the flow emits once and ignores any later emissions.
        val s = saveResult.first() as EditedImage
        analytics.track(
            AnalyticsEvent2(
                s.editId, source.id, source.name, source.kind,
                s.editKind, s.editName, source.origin, s.editOrigin,
            )
        )
    } finally {
        BufferUtils2.endAsyncTrace(u, traceName)
    }
}

internal suspend fun SplashViewModel.checkLaunchCompleted() {
    val u = TraceCounter.counter.incrementAndGet()
    val traceName = "SplashViewModel.checkLaunchCompleted"
    Trace.beginAsyncSection(BufferUtils2.traceLabel(traceName), u)
    try {
        gallery.load(0)
        launchCoordinator.start()
        featureFlags.refresh()
        events.send(LaunchCheckEvent.instance)
        val userData = featureFlags.userData().first() as UserData
        if (userData.installVersion == 0) {
            featureFlags.setInstallVersion(1052)
            events.send(InstallRecordedEvent.instance)
        }
        if (userData.lastVersion != 1052) {
            // Example: lastVersion 0 with launchCount 1 marks a fresh install, while lastVersion 0
            // with launchCount 3 does not, and neither does any other earlier version.
            val flag = userData.lastVersion == 0 && userData.launchCount == 1
            featureFlags.setFreshInstall(flag)
            featureFlags.setLastVersion(1052)
        }
        val wt = remoteConfig.get(WtOnboardingConfig::class.java)
        // Order matters because completed onboarding or disabled config skip before the variant
        // checks; when enabled and not SS-only, variant WT2 gives FULL_V2 and any other variant
        // gives FULL_V1.
        val nextStep = when {
            userData.onboardingCompleted -> OnboardingMode.SKIP
            !wt.isEnabled() -> OnboardingMode.SKIP
            wt.isSsOnly() -> OnboardingMode.SS_ONLY
            wt.variant() == WtVariant.WT2 -> OnboardingMode.FULL_V2
            else -> OnboardingMode.FULL_V1
        }
        while (true) {
            val expect = stateFlow.value
            if (stateFlow.compareAndSet(expect, LaunchUiState(true, nextStep, null))) break
        }
        job?.cancel(null)
    } finally {
        BufferUtils2.endAsyncTrace(u, traceName)
    }
}

internal suspend fun SplashViewModel.startLaunchCompletionPolling(scope: CoroutineScope) {
    val u = TraceCounter.counter.incrementAndGet()
    val traceName = "SplashViewModel.startLaunchCompletionPolling"
    Trace.beginAsyncSection(BufferUtils2.traceLabel(traceName), u)
    try {
        if (!scope.isActive) return
        val d = 1500L.milliseconds
        // delay returns Unit, so the loop ends only by a return or by the cancellation that delay
        // throws.
        var t = delay(d)
        while (t == Unit) {
            val state = (launchState.flow.value) as LaunchUiState
            if (state.completed) return
            pollCount++
            viewModelScope.launch(block = LaunchApplicationCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
            // Example: if config is loaded by poll 3, launch completes after about 4500 ms; if it
            // never loads, poll 14, near 21000 ms, loads defaults first.
            if (remoteConfig.loaded || pollCount >= 14) {
                if (pollCount >= 14) remoteConfig.loadDefaults()
                launchCompleted = true
                completeLaunch()
            }
            if (!scope.isActive) return
            val d2 = 1500L.milliseconds
            t = delay(d2)
        }
    } finally {
        BufferUtils2.endAsyncTrace(u, traceName)
    }
}
