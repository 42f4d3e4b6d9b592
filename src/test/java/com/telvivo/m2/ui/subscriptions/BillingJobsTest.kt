package com.telvivo.m2.ui.subscriptions

import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.telvivo.m2.billing.manager.BillingManagerImpl
import com.telvivo.m2.billing.manager.ProductsState
import com.telvivo.m2.billing.manager.PurchaseState
import com.telvivo.m2.driver.FolderMediaStore
import com.telvivo.m2.remote_config.SpecialOfferConfig
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.MainJobsScreens.offMain
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.ImageToolScreens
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
import java.io.File

/** Billing and what premium gates: a purchase with no store, the special offer after trips to the background, the screenshot ban. */
@RunWith(RobolectricTestRunner::class)
class BillingJobsTest : ImageToolScreens() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val billing get() = container.billingManager as BillingManagerImpl

    /** What the app starts from now on (offers start from the application, the ban screen from the editor). */
    private fun startedFromNowOn(): () -> List<String?> {
        while (shadowOf(app).nextStartedActivity != null) Unit
        val started = mutableListOf<String?>()
        return { generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component?.className }; started }
    }

    /** With no store on the device Play Billing answers unavailable: a plan tapped on the paywall buys nothing. */
    @Test
    fun aPlanTappedOnThePaywallWithNoStoreGrantsNothing() {
        val paywall = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        assertTrue(until(120) { "Ssc offers not loaded" in MainJobsScreens.texts(paywall) && billing.productsState.value is ProductsState.Error })
        MainJobsScreens.tap(paywall, "Ssc offers not loaded")
        assertTrue(until(60) { offMain { container.userDataRepository.subscriptionDataStream.first() }?.productId == "" })
        assertEquals(PurchaseState.Idle, billing.purchaseState.value)
        assertFalse(billing.isPremium().value)
        assertFalse(paywall.isFinishing)
    }

    /** A purchase the store reports that is not signed with the app's key grants nothing. */
    @Test
    fun aPurchaseNotSignedWithTheStoreKeyIsRefused() {
        val json = """{"orderId":"GPA.1","packageName":"com.telvivo.m2","productId":"com.telvivo.m2.ss1year3dtrial19_99",""" +
            """"purchaseTime":${System.currentTimeMillis()},"purchaseState":0,"purchaseToken":"token","autoRenewing":true,"acknowledged":true}"""
        val ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()
        MainJobsScreens.pass(1000)
        billing.onPurchasesUpdated(ok, mutableListOf(Purchase(json, "bm90IHRoZSBzdG9yZSdzIHNpZ25hdHVyZQ==")))
        assertTrue(until(60) { offMain { container.userDataRepository.subscriptionDataStream.first() }?.productId == "" })
        assertFalse(billing.isPremium().value)
        assertEquals(PurchaseState.Idle, billing.purchaseState.value)
    }

    /** A free user in the editor goes to the background: two trips open nothing; on the third return the offer after the last one shown (the order wraps) opens. */
    @Test
    fun theThirdTripToTheBackgroundOpensTheNextSpecialOffer() {
        val editor = editorOnAPhoto()
        val types = container.remoteConfigManager.get(SpecialOfferConfig::class.java).types
        val repository = container.userDataRepository
        offMain {
            if (repository.userDataStream.first().ssViewCount < 1) repository.increaseSSViewCount()
            repository.setShownSOType(types.last())
        }
        val started = startedFromNowOn()
        // The editor covers the main screen.
        mainScreen.pause().stop()
        val offer = "com.telvivo.m2.ui.subscriptions.SpecialOffer${types.first()}Activity"
        repeat(2) { editorScreen.pause().stop().restart().resume() }
        assertFalse(started().toString(), until(5) { offer in started() })
        editorScreen.pause().stop().restart().resume()
        assertTrue(started().toString(), until(120) { offer in started() && offMain { repository.userDataStream.first() }.lastShownSOType == types.first() })
        assertEquals(listOf(offer), started().filter { it?.contains("SpecialOffer") == true })
        assertFalse(editor.isFinishing)
    }

    /** A screenshot taken while a free user edits opens the ban screen. */
    @Test
    fun aScreenshotInTheEditorOpensTheBanScreen() {
        editorOnAPhoto()
        val started = startedFromNowOn()
        // The system writes the screenshot as a pending file under Pictures/Screenshots and tells the media store's observers.
        val shots = tmp.newFolder("Screenshots")
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, File(shots, ".pending-1766020000-Screenshot_20261218.png").outputStream())
        FolderMediaStore.folder = shots
        app.contentResolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), null)
        assertTrue(started().toString(), until(120) { ScreenshotBanActivity::class.java.name in started() })
    }
}
