/*
 * Suspends until the user session yields user data, then runs the lifecycle coordinator's
 * initialize() in an async trace section and returns the user's id.
 */
package unnamed

import android.os.Trace
import com.telvivo.m2.FaceApplication

internal suspend fun FaceApplication.awaitUserDataAndInitLifecycle(): String {
    // The trace section starts only after user data arrives, so it times initialize() alone.
    val userId = userSessionHolder.source.awaitUserData().userId
    // A fresh cookie per call keeps overlapping sections of the same name apart.
    val traceCookie = TraceIds.counter.incrementAndGet()
    Trace.beginAsyncSection(
        TraceSections.sectionName("FaceApplication.onCreate.initServices.awaitUserData.appLifecycleInit"),
        traceCookie
    )
    try {
        appLifecycleCoordinator.get().initialize()
    } finally {
        TraceSections.endAsync(
            traceCookie,
            "FaceApplication.onCreate.initServices.awaitUserData.appLifecycleInit"
        )
    }
    return userId
}
