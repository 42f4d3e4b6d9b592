package com.telvivo.m2.ui.whats_new

import android.Manifest
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.remote_config.RemoteConfig
import com.telvivo.m2.remote_config.WhatsNewSettingsConfig
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.subscriptions.SubscriptionsActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {

    /**
     * With What's New on in the remote config, the main screen opens it once; its button marks it
     * shown, closes it and opens the subscriptions screen (showSS) for a user who is not premium.
     */
    @Test
    fun mainScreenOpensWhatsNewAndGotItClosesItToThePaywall() {
        val app = RuntimeEnvironment.getApplication() as FaceApplication
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions, Manifest.permission.POST_NOTIFICATIONS)
        val remote = app.appContainer.remoteConfigManager
        val json = "{\"enabled\":1,\"showSS\":1,\"type\":0}"
        remote.configs[WhatsNewSettingsConfig::class.java] = json to RemoteConfig.create(remote.gson, json, WhatsNewSettingsConfig::class.java)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val opened = MainJobsScreens.started(main)!!
        assertEquals(WhatsNewActivity::class.java.name, opened.component?.className)

        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java, opened).setup().get()
        MainJobsScreens.until { app.appContainer.isWnActive && "Got it" in MainJobsScreens.texts(whatsNew) }
        assertTrue(app.appContainer.isWnActive)
        assertTrue(MainJobsScreens.texts(whatsNew).toString(), "Got it" in MainJobsScreens.texts(whatsNew))
        MainJobsScreens.tap(whatsNew, "Got it")
        assertTrue(whatsNew.isFinishing)
        assertFalse(app.appContainer.isWnActive)
        assertEquals(SubscriptionsActivity::class.java.name, MainJobsScreens.started(whatsNew)?.component?.className)
        assertTrue(MainJobsScreens.until { MainJobsScreens.offMain { app.appContainer.userDataRepository.userDataStream.first() }.isWhatsNewShown })
    }

    /**
     * The media pages (type 1) advance by themselves: a second after the screen opens, the pager moves on to the
     * relight page, which the view model counts as the second page seen; the next tick moves on from the page the
     * pager shows, back to the first.
     */
    @Test
    fun mediaPagesAdvanceByThemselves() {
        val remote = (RuntimeEnvironment.getApplication() as FaceApplication).appContainer.remoteConfigManager
        val json = "{\"enabled\":1,\"showSS\":1,\"type\":1}"
        remote.configs[WhatsNewSettingsConfig::class.java] = json to RemoteConfig.create(remote.gson, json, WhatsNewSettingsConfig::class.java)

        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        assertTrue(MainJobsScreens.until { whatsNew.viewModel.currentPage == 2 })
        assertTrue(MainJobsScreens.until { whatsNew.viewModel.currentPage == 1 })
    }
}
