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
    // Each async section takes a fresh cookie so overlapping sections stay separate; begin and end
    // must pass the same name and cookie.
    val t = TraceLog.cookies.incrementAndGet()
    androidx.tracing.Trace.beginAsyncSection(traceName, t)
    try {
        // 1) Wait for user data, at most 30 seconds
        val tU = TraceLog.cookies.incrementAndGet()
        androidx.tracing.Trace.beginAsyncSection("FaceApplication.onCreate.initServices.awaitUserData", tU)
        // If the wait times out, withTimeoutOrNull returns null, so userId can be null for every
        // step below.
        val userId = try {
            try {
                // The inner finally sets the flag even on timeout or exception, so code waiting on
                // initialization is not left blocked.
                withTimeoutOrNull(30_000L.milliseconds) { awaitUserDataAndInitLifecycle() }
            } finally {
                // 2) Flip init flag
                appInitializationStateHolder.initialized.value = true
            }
        } finally {
            androidx.tracing.Trace.endAsyncSection("FaceApplication.onCreate.initServices.awaitUserData", tU)
        }

        // 3) Analytics init
        val tA = TraceLog.cookies.incrementAndGet()
        androidx.tracing.Trace.beginAsyncSection("FaceApplication.onCreate.initServices.analyticsInit", tA)
        try {
            withContext(dispatchers.default) {
                initAnalytics(appContext)
            }
        } finally {
            androidx.tracing.Trace.endAsyncSection("FaceApplication.onCreate.initServices.analyticsInit", tA)
        }

        // 4) Qonversion init
        val tQu = TraceLog.cookies.incrementAndGet()
        androidx.tracing.Trace.beginAsyncSection("FaceApplication.onCreate.initServices.qonversionInit", tQu)
        try {
            withContext(dispatchers.default) {
                qonversionInitializer(appContext, userId)
            }
        } finally {
            androidx.tracing.Trace.endAsyncSection("FaceApplication.onCreate.initServices.qonversionInit", tQu)
        }

        androidx.tracing.Trace.beginSection("FaceApplication.onCreate.initServices.facebookInit")
        try {
            com.facebook.FacebookSdk.sdkInitialize(appContext)
            com.facebook.appevents.AppEventsLogger.activateApp(application, "YOUR_FACEBOOK_APP_ID")
            com.facebook.appevents.AppEventsLogger.setUserID(userId)
        } finally {
            androidx.tracing.Trace.endSection()
        }

        // 6) Continue on the main dispatcher with the user id
        withContext(dispatchers.main) {
            // This runs after analytics and Qonversion setup and may receive a null userId.
            applyUserId(appContext, userId)
        }

        // 7) Rest of init on the default dispatcher
        withContext(dispatchers.default) {
            initHeavyServices()
        }

    } finally {
        androidx.tracing.Trace.endAsyncSection(traceName, t)
    }
}
