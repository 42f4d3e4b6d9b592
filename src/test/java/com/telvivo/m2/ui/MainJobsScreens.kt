package com.telvivo.m2.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the welcome tour, What's New and paywall tests do as the user: wait, read and tap Compose texts, swipe. */
object MainJobsScreens {
    fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            left -= 100
        }
    }

    /** Idles the main looper until [done] holds or [seconds] of real time pass: work on other threads may be slow. */
    fun until(seconds: Int = 30, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return done()
    }

    /**
     * Runs [block] on another thread while the main looper idles: the app's coroutines on the main thread may hold
     * the store's lock, so a runBlocking on the main thread could wait on them for ever.
     */
    fun <T> offMain(seconds: Int = 60, block: suspend () -> T): T {
        val result = java.util.concurrent.atomic.AtomicReference<Result<T>?>()
        val worker = Thread { result.set(runCatching { kotlinx.coroutines.runBlocking { block() } }) }.apply { start() }
        check(until(seconds) { result.get() != null }) {
            "the work off the main thread did not end, it waits at:\n" + worker.stackTrace.joinToString("\n")
        }
        return result.get()!!.getOrThrow()
    }

    /** The next activity [activity] starts, waited for. */
    fun started(activity: Activity): android.content.Intent? {
        var next: android.content.Intent? = null
        until { next = next ?: shadowOf(activity).nextStartedActivity; next != null }
        return next
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun roots(v: View): List<RootForTest> = if (v is RootForTest) listOf(v)
            else if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
    }

    private fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    fun texts(activity: Activity): List<String> = nodes(activity).mapNotNull { text(it) }

    fun tap(activity: Activity, label: String) {
        val node = nodes(activity).first { text(it) == label }
        generateSequence(node) { it.parent }.firstNotNullOf { it.config.getOrNull(SemanticsActions.OnClick) }.action!!.invoke()
        pass(500)
    }

    fun swipeLeft(activity: Activity) {
        val root = activity.window.decorView
        val w = root.width.takeIf { it > 0 }?.toFloat() ?: 320f
        val y = (root.height.takeIf { it > 0 } ?: 480) / 2f
        val start = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = MotionEvent.obtain(start, start + step * 16L, action, w * (0.8f - 0.06f * step), y, 0)
            .also { root.dispatchTouchEvent(it); it.recycle(); shadowOf(Looper.getMainLooper()).idle() }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, 10)
        pass(1500)
    }
}
