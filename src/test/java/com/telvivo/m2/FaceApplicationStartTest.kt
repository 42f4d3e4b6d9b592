/*
 * Checks the application's start under Robolectric: the container has a non-empty user id, then
 * the test waits until the container is marked initialised and until Qonversion holds that id as
 * its custom user id.
 */
package com.telvivo.m2

import android.os.Looper
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceApplicationStartTest {

    /**
     * The start: the application builds its container with the stored user id, then startServices
     * marks it initialised (what the splash waits for) and hands that id to the services.
     */
    @Test
    fun startBuildsTheContainerAndMarksTheAppInitialised() {
        val app = RuntimeEnvironment.getApplication() as FaceApplication
        assertSame(app, FaceApplication.instance)
        val container = app.appContainer
        assertTrue(container.userId.isNotEmpty())

        // Both waits share one 30-second deadline; each round drains the main looper, then sleeps
        // 20 ms to give other threads time.
        val deadline = System.currentTimeMillis() + 30_000
        fun idleUntil(done: () -> Boolean) {
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        idleUntil { container.isInitialised.value }
        assertTrue(container.isInitialised.value)
        // runCatching counts a failing sharedInstance read as not ready yet, so the loop keeps
        // waiting instead of failing.
        idleUntil { runCatching { Qonversion.sharedInstance }.getOrNull()?.userProperties?.get(QUserPropertyKey.CustomUserId) != null }
        assertEquals(container.userId, Qonversion.sharedInstance.userProperties[QUserPropertyKey.CustomUserId])
    }
}
