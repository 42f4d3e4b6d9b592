/*
 * On API 30 and later, reads the app's historical exit records through ApiCompat and turns each
 * one into an ExitReasonRecord with a readable reason name. Only the first record is checked. It
 * is reported only if its reason is in KNOWN_REASONS, it is not a zero-memory low-priority exit,
 * and featureFlags allows its timestamp. A reported exit is sent as crash reporter custom keys
 * plus a recorded ErrorCode2 whose message repeats the figures.
 */
package unnamed

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build

object ExitInfoReporter {

    /** Exit reasons that are reported as a silent exit of the previous session. */
    @JvmField
    val KNOWN_REASONS = setOf(
        "LOW_MEMORY",
        "ANR",
        "EXCESSIVE_RESOURCE_USAGE",
    )

    @JvmStatic
    suspend fun reportSilentExit(context: Context, featureFlags: FeatureFlags) {
        // ApplicationExitInfo was added in API level 30, so older devices return before any of its
        // API is touched.
        if (Build.VERSION.SDK_INT < 30) return

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return

        // Any Throwable while reading or mapping the records is replaced by an empty list, which
        // makes the next check return.
        val exitInfos = try {
            ApiCompat.historicalExitReasons(am)
                .map { info ->
                    ExitReasonRecord(
                        reason = info.reason,
                        reasonName = when (info.reason) {
                            ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"
                            ApplicationExitInfo.REASON_CRASH -> "CRASH"
                            ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"
                            ApplicationExitInfo.REASON_ANR -> "ANR"
                            ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
                            else -> "OTHER(${info.reason})"
                        },
                        description = info.description,
                        timestamp = info.timestamp,
                        pss = info.pss,
                        rss = info.rss,
                        importance = info.importance,
                    )
                }
        } catch (e: Throwable) {
            emptyList()
        }

        val latest = exitInfos.firstOrNull() ?: return
        if (latest.reasonName !in KNOWN_REASONS) return
        // For example, pss=0, rss=0 and importance=400 is skipped, but the same zero memory with
        // importance=100 is still reported.
        if (latest.pss == 0L && latest.rss == 0L && latest.importance >= 400) return

        if (!featureFlags.shouldReport(latest.timestamp)) return

        val crashReporter = CrashReporter.getInstance()

        crashReporter.setCustomKey("silent_exit_reason", latest.reasonName)
        crashReporter.core.setCustomKey("silent_exit_pss_kb", latest.pss.toString())
        crashReporter.core.setCustomKey("silent_exit_rss_kb", latest.rss.toString())
        crashReporter.core.setCustomKey("silent_exit_importance", latest.importance.toString())
        // The description key is set only when the record has a description.
        latest.description?.let {
            crashReporter.setCustomKey("silent_exit_description", it)
        }

        crashReporter.recordException(ErrorCode2(
            "Previous session ended with ${latest.reasonName} " +
            "(pss=${latest.pss}KB, rss=${latest.rss}KB, importance=${latest.importance})",
            0,
        ))
    }
}
