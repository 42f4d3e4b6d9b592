/*
 * Runs the app's startup after onCreate as a fixed sequence, each step wrapped in a trace section.
 * It first waits up to 30 seconds for user data. Then it starts analytics, Qonversion and Facebook
 * with the resulting user id, applies that id on the main dispatcher, and ends with the heavy
 * services on the default dispatcher. Each step waits for the previous one, so the user id is
 * known before any step that needs it.
 */
package unnamed

import com.telvivo.m2.FaceApplication
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

suspend fun FaceApplication.startServices(
    appContext: FaceApplication,
    application: FaceApplication
) {
    val traceName = "FaceApplication.onCreate.initServices"
    // Each async section takes a fresh cookie from the shared counter, so sections with the same
    // name can overlap without mixing up; a section's begin and end must pass the same cookie.
    val cookie = TraceLog.cookies.incrementAndGet()
    androidx.tracing.Trace.beginAsyncSection(traceName, cookie)
    try {
        // Wait for user data, at most 30 seconds
        val userDataCookie = TraceLog.cookies.incrementAndGet()
        androidx.tracing.Trace.beginAsyncSection("FaceApplication.onCreate.initServices.awaitUserData", userDataCookie)
        // The initialized flag is set in a finally block, so it turns true whether the wait
        // succeeds, times out or throws.
        val userId = try {
            try {
                // Gives null when the 30 seconds run out first, and that null is what the later
                // steps receive as the user id.
                withTimeoutOrNull(30_000L.milliseconds) { awaitUserDataAndInitLifecycle() }
            } finally {
                // Flip init flag
                appInitializationStateHolder.initialized.value = true
            }
        } finally {
            androidx.tracing.Trace.endAsyncSection("FaceApplication.onCreate.initServices.awaitUserData", userDataCookie)
        }

        // Analytics init
        val analyticsCookie = TraceLog.cookies.incrementAndGet()
        androidx.tracing.Trace.beginAsyncSection("FaceApplication.onCreate.initServices.analyticsInit", analyticsCookie)
        try {
            withContext(dispatchers.default) {
                initAnalytics(appContext)
            }
        } finally {
            androidx.tracing.Trace.endAsyncSection("FaceApplication.onCreate.initServices.analyticsInit", analyticsCookie)
        }

        // Qonversion init
        val qonversionCookie = TraceLog.cookies.incrementAndGet()
        androidx.tracing.Trace.beginAsyncSection("FaceApplication.onCreate.initServices.qonversionInit", qonversionCookie)
        try {
            withContext(dispatchers.default) {
                qonversionInitializer(appContext, userId)
            }
        } finally {
            androidx.tracing.Trace.endAsyncSection("FaceApplication.onCreate.initServices.qonversionInit", qonversionCookie)
        }

        // This section has no cookie because it stays on the caller's thread with no dispatcher
        // switch, and endSection closes the section most recently begun on that thread.
        androidx.tracing.Trace.beginSection("FaceApplication.onCreate.initServices.facebookInit")
        try {
            com.facebook.FacebookSdk.sdkInitialize(appContext)
            com.facebook.appevents.AppEventsLogger.activateApp(application, "YOUR_FACEBOOK_APP_ID")
            com.facebook.appevents.AppEventsLogger.setUserID(userId)
        } finally {
            androidx.tracing.Trace.endSection()
        }

        // Continue on the main dispatcher with the user id
        withContext(dispatchers.main) {
            applyUserId(appContext, userId)
        }

        // Rest of init on the default dispatcher
        withContext(dispatchers.default) {
            initHeavyServices()
        }

    } finally {
        // Ending the section in a finally block means a failure or cancellation in any step still
        // closes the outer section.
        androidx.tracing.Trace.endAsyncSection(traceName, cookie)
    }
}
