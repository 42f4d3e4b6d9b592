package com.telvivo.m2.ui.subscriptions

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SpecialOfferTest {

    /**
     * On the bundled config, an even session of a user who has seen the paywall opens the next
     * special offer from the main screen, and stores its type for the rotation.
     */
    @Test
    fun evenSessionOpensTheNextSpecialOfferFromTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as FaceApplication
        // The history database is process-wide: finish any photo an earlier test left in editing, or the main screen reopens it.
        MainJobsScreens.offMain { app.appContainer.activeImageStore.doneActiveImage() }
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions, Manifest.permission.POST_NOTIFICATIONS)
        app.appContainer.remoteConfigManager.initDefConfigObjects()
        // The device is online (offers are only shown with a connection).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val repository = app.appContainer.userDataRepository
        MainJobsScreens.offMain {
            repository.setBuildVersion(998)
            if (repository.userDataStream.first().ssViewCount < 1) repository.increaseSSViewCount()
            while (repository.userDataStream.first().let { it.sessionCount % 2 != 0 || it.sessionCount <= it.specialOfferRequirementsReachedSession }) {
                repository.increaseSessionCount()
            }
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val opened = MainJobsScreens.started(main)!!
        fun stored() = "com.telvivo.m2.ui.subscriptions.SpecialOffer${MainJobsScreens.offMain { repository.userDataStream.first() }.lastShownSOType}Activity"
        MainJobsScreens.until { stored() == opened.component?.className }
        assertEquals(stored(), opened.component?.className)

        @Suppress("UNCHECKED_CAST")
        val offerClass = Class.forName(opened.component!!.className) as Class<out android.app.Activity>
        val offer = Robolectric.buildActivity(offerClass, opened).setup().get()
        MainJobsScreens.until { "Button continue" in MainJobsScreens.texts(offer) }
        assertTrue(MainJobsScreens.texts(offer).toString(), "Button continue" in MainJobsScreens.texts(offer))
        (offer as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(offer.isFinishing)
    }
}
