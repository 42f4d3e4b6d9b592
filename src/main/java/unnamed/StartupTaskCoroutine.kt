package unnamed

import android.util.Log
import com.telvivo.m2.FaceApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

suspend fun EditorViewModel.openCategory(
    scope: CoroutineScope,
    type: EditorCategory,
    requiredDetection: List<DetectionType>,
    detectionRuntime: DetectionState
) {
    // The finally block ends this section even when a detection throws.
    androidx.tracing.Trace.beginSection("EditorViewModel.openCategory.detection:${type.name}")
    try {
        // Keep the current state if it is ready, otherwise reset it to idle
        workingBitmap.update { current -> if (current is ViewStateReady) current else ViewStateIdle }


        // Detections run one after another in list order; types without a branch are ignored.
        for (d in requiredDetection) {
            when (d) {
                DetectionType.SEGMENT_HUMANS -> {
                    val r = detectionCacheRepository.detect(eventChannel.imageInput(), BackgroundDetectionResult::class, 0)
                    // A missing result clears the background data with null instead of keeping an
                    // older value.
                    eventChannel.setBackgroundData((r.second as BackgroundDetectionResult?)?.data)
                }
                DetectionType.SEGMENT_FACES -> {
                    val r = detectionCacheRepository.detect(eventChannel.imageInput(), AllHumansDetectionResult::class, 0)
                    eventChannel.setAllHumansData((r.second as AllHumansDetectionResult?)?.data)
                }
                DetectionType.DETECT_FACES -> {
                    val r = detectionCacheRepository.detect(eventChannel.imageInput(), FaceDetectionResult::class, 0)
                    val faces = (r.second as FaceDetectionResult?)?.data?.faces ?: emptyList()
                    // countPersonsWithFace is only called when at least one face was found.
                    val personsWithFace = if (faces.isEmpty()) null else countPersonsWithFace()
                    // No faces gives 0; otherwise the persons-with-face count, falling back to the
                    // raw face count when that is null. For example, 3 faces with a null person
                    // count gives 3.
                    detectionRuntime.count = if (faces.isEmpty()) 0 else personsWithFace ?: faces.size
                    LogTag.tag(LogTags.tagOf(scope))
                    val scores = faces.map { "%.2f".format(it.score) }
                    LogTag.d(
                        "Faces detected: scores=%s, persons with a face=%s -> %d",
                        scores,
                        personsWithFace,
                        detectionRuntime.count
                    )
                }
                else -> Unit

            }
        }
    } finally {
        androidx.tracing.Trace.endSection()
    }
}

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
                withTimeoutOrNull(30_000L.milliseconds) { awaitUserDataBlock() }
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
            com.facebook.x.j(appContext)
            com.appodeal.ads.adapters.iab.mraid.unified.c.y("YOUR_FACEBOOK_APP_ID", application)
            if (!com.facebook.appevents.d.c) {
                Log.w("d", "initStore should have been called before calling setUserID")
                com.facebook.appevents.d.a()
            }
            com.facebook.appevents.l.c
            if (com.facebook.appevents.l.b() == null) {
                io.sentry.util.n.i()
            }
            // checkNotNull throws IllegalStateException if no executor is available.
            checkNotNull(com.facebook.appevents.l.b()).execute(com.facebook.appevents.c(userId, 0))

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
