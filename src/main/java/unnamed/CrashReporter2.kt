/*
 * Looks through ActivityManager's processes in an error state for a not-responding entry with this
 * app's uid. When it finds one, it saves a report built from that entry's short message and the
 * main thread's stack frames, stored as a JSON array of strings. lastStackTrace keeps the last
 * saved JSON so an unchanged stack is not reported twice. Any Throwable is handed to CrashShield
 * with this class.
 */
package unnamed

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object CrashReporter2 {
    val uid: Int = Process.myUid()
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    var lastStackTrace: String = ""
    val logger: AnrCheckTask = AnrCheckTask(0)

    fun reportAnrStack(manager: ActivityManager?) {
        // Does nothing while CrashShield.blockedClasses holds this class.
        if (CrashShield.blockedClasses.contains(CrashReporter2::class.java)) return
        if (manager == null) return
        try {
            // A null list means no process is in an error state, so there is nothing to report.
            val errorProcesses = manager.processesInErrorState ?: return

            for (process in errorProcesses) {
                // 2: the process is not responding
                if (process.condition != 2 || process.uid != uid) continue

                val mainThread = Looper.getMainLooper().thread
                val snapshot = mainThread.stackTrace
                val snapshotJson = JSONArray()
                for (frame in snapshot) {
                    snapshotJson.put(frame.toString())
                }

                val jsonString = snapshotJson.toString()
                // A stack equal to the last saved one is skipped, and so is any stack taken while
                // the main thread is not judged blocked.
                if (jsonString == lastStackTrace || !ComposableRenderer.isThreadBlocked(mainThread)) continue

                // Set before saving, so an identical stack on a later call is suppressed even if
                // saving throws.
                lastStackTrace = jsonString
                ColorFilter.createReport(process.shortMsg, lastStackTrace).save()
            }
        } catch (t: Throwable) {
            CrashShield.handleThrowable(CrashReporter2::class.java, t)
        }
    }
}
