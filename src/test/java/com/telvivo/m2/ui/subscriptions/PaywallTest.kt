package com.telvivo.m2.ui.subscriptions

import android.Manifest
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.screen_main.MainActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * The settings drawer's subscribe item opens the subscriptions screen for the settings banner;
     * the screen counts its view, and Back closes it with the user still unpaid.
     */
    @Test
    fun drawerOpensTheSubscriptionsScreenAndBackClosesItUnpaid() {
        val app = RuntimeEnvironment.getApplication() as FaceApplication
        // The history database is process-wide: finish any photo an earlier test left in editing, or the main screen reopens it.
        MainJobsScreens.offMain { app.appContainer.activeImageStore.doneActiveImage() }
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions, Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        MainJobsScreens.pass(1000)
        while (shadowOf(main).nextStartedActivity != null) Unit // What's New, when it opens

        main.binding.mainNavDrawerView.menu.performIdentifierAction(R.id.action_subscribe, 0)
        val opened = MainJobsScreens.started(main)!!
        assertEquals(SubscriptionsActivity::class.java.name, opened.component?.className)
        assertEquals(ShopViewTypes.SETTINGS_BANNER, app.appContainer.subscriptionsDataHolder.shopData?.source)

        val userData = app.appContainer.userDataRepository.userDataStream
        val viewsBefore = MainJobsScreens.offMain { userData.first() }.ssViewCount
        val paywall = Robolectric.buildActivity(SubscriptionsActivity::class.java, opened).setup().get()
        MainJobsScreens.until { "Ssc title" in MainJobsScreens.texts(paywall) && MainJobsScreens.offMain { userData.first() }.ssViewCount > viewsBefore }
        assertTrue(MainJobsScreens.texts(paywall).toString(), "Ssc title" in MainJobsScreens.texts(paywall))
        assertEquals(viewsBefore + 1, MainJobsScreens.offMain { userData.first() }.ssViewCount)

        paywall.onBackPressedDispatcher.onBackPressed()
        assertTrue(MainJobsScreens.until { paywall.isFinishing && app.appContainer.subscriptionsDataHolder.shopData == null })
        assertNull(app.appContainer.subscriptionsDataHolder.shopData)
        assertTrue(!main.getMainViewModel().isPremium())
    }
}
