package com.telvivo.m2.ui.editor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.appodeal.ads.Appodeal
import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsBannerState
import com.telvivo.m2.advertisement.AdsInterstitialState
import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.advertisement.AdsRewardedVideoState
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.model.items.FilterToolType
import com.telvivo.m2.remote_config.AdsInterstitialConfig
import com.telvivo.m2.remote_config.RemoteConfig
import com.telvivo.m2.ui.items.FilterToolItem
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Ads for a free user, from the editor opened on a gallery photo: the bottom banner, the interstitials at their
 * triggers as often as the remote defaults allow (enterEditor 2, exitTool 5, goShare 1), the rewarded video that
 * unlocks a tool; none for a subscriber. The ads SDK is the stand-in, whose placeholder ads close by their Close button.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest : ImageToolScreens() {
    private val ads get() = container.adsManager

    /** The SDK lives as long as the process; each test's application is a new one, so the SDK starts unset too. */
    @Before
    fun aNewAdsSdk() = listOf("initialized", "loaded").forEach {
        Appodeal::class.java.getDeclaredField(it).apply { isAccessible = true }.setInt(null, 0)
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)

    /** The banner at the bottom of [activity]'s content. */
    private fun banner(activity: Activity) = content(activity).let { c -> (0 until c.childCount).any { (c.getChildAt(it) as? TextView)?.text == "Advertisement" } }

    /** The full-screen ad over [activity]'s content (its text and its Close button), the last if several; none when it shows none. */
    private fun fullScreenAd(activity: Activity): List<View> = content(activity).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
        .lastOrNull { ad -> ad is ViewGroup && (0 until ad.childCount).any { (ad.getChildAt(it) as? Button)?.text == "Close" } }?.let(::views) ?: emptyList()

    private fun adText(activity: Activity) = fullScreenAd(activity).firstOrNull { it is TextView && it !is Button }?.let { (it as TextView).text.toString() }

    private fun close(activity: Activity) = fullScreenAd(activity).first { it is Button }.performClick()

    private fun anInterstitialShows(activity: Activity) =
        until(60) { ads.interstitialState.value == AdsInterstitialState.Shown && adText(activity) == "Advertisement" }

    /** The editor on a gallery photo, once the interstitial that the main screen starts has loaded. */
    private fun editorWithAnInterstitialLoaded() =
        editorOnAPhoto().also { assertTrue(until(60) { ads.interstitialState.value == AdsInterstitialState.Loaded }) }

    @Test
    fun aFreeUserSeesTheBannerAndAnInterstitialOnTheSecondEntryIntoTheEditor() {
        val editor = editorWithAnInterstitialLoaded()
        assertTrue(until(60) { ads.bannerState.value == AdsBannerState.Shown && banner(editor) })
        // The first entry counts; the second shows.
        val again = Robolectric.buildActivity(EditorActivity::class.java, editor.intent).setup().get()
        assertTrue(anInterstitialShows(again))
        close(again)
        assertTrue(until(60) { adText(again) == null && ads.interstitialState.value == AdsInterstitialState.Loaded })
    }

    @Test
    fun leavingACategoryTheFifthTimeShowsAnInterstitial() {
        val editor = editorWithAnInterstitialLoaded()
        // Four earlier exits, counted as the editor counts them.
        repeat(4) { ads.showInterstitialIfNecessary(editor, AdsInterstitialTriggerType.EXIT_CATEGORY, null) }
        assertTrue(ads.canNextInterstitialShow(AdsInterstitialTriggerType.EXIT_CATEGORY))
        open(editor, EditorCategoryTypes.FILTERS, R.id.filtersToolsFragment)
        pass(1200)
        editor.findViewById<View>(R.id.filtersCloseButton).performClick()
        assertTrue(anInterstitialShows(editor))
    }

    @Test
    fun goingToShareShowsAnInterstitial() {
        val editor = editorWithAnInterstitialLoaded()
        editor.findViewById<View>(R.id.openSharingScreenButton).performClick()
        assertTrue(anInterstitialShows(editor))
    }

    @Test
    fun aToolTheServerOffersForARewardedVideoIsTappedInItsListAndUnlockedOnceWatched() {
        val editor = editorOnAPhoto()
        assertTrue(until(60) { ads.rewardedVideoState.value == AdsRewardedVideoState.Loaded })
        // The server offers the premium filters for a rewarded video (the defaults name only a Reshape tool).
        val remote = container.remoteConfigManager
        val offered = container.toolsProvider.providePremiumTools(EditorCategoryTypes.FILTERS).joinToString(",") { "\"${it.toolName}\"" }
        val json = "{\"enterEditor\":2,\"exitTool\":5,\"goShare\":1,\"subtoolsWithRewardedAd\":[$offered]}"
        remote.configs[AdsInterstitialConfig::class.java] = json to RemoteConfig.create(remote.gson, json, AdsInterstitialConfig::class.java)
        open(editor, EditorCategoryTypes.FILTERS, R.id.filtersToolsFragment)
        val tool = tap<FilterToolItem>(editor.findViewById(R.id.filtersToolsRecyclerView)) { it.filterType == FilterToolType.REGULAR && it.isPremium && it.isRewarded }.toolId
        assertTrue(until(60) { adText(editor) == "Rewarded video ad" })
        assertFalse(applied().any { it.toolId == tool })
        close(editor)
        assertTrue(until(60) { tool in container.toolsRepository.getCurrentRewardTools().value && applied().any { it.toolId == tool } })
        assertEquals(1, applied().count { it.toolId == tool })
        // Unlocked: the apply keeps the filter instead of asking the free user to pay.
        applyAndLeave(editor, R.id.filtersApplyButton)
    }

    @Test
    fun aSubscriberSeesNoAds() {
        val editor = editorOnAPhoto()
        assertTrue(until(60) { banner(editor) && ads.interstitialState.value == AdsInterstitialState.Loaded && ads.rewardedVideoState.value == AdsRewardedVideoState.Loaded })
        // The user subscribes; back in the editor (its second entry, which shows a free user an interstitial):
        premium.value = true
        val again = Robolectric.buildActivity(EditorActivity::class.java, editor.intent).setup().get()
        assertEquals(AdsBannerState.Hidden, ads.bannerState.value)
        assertFalse(banner(again) || banner(editor))
        assertEquals(AdsInterstitialState.Loaded, ads.interstitialState.value)
        assertEquals(null, adText(again))
        // A tool offered for a rewarded video unlocks at once.
        var unlocked = false
        again.editorViewModel.onRewardToolClick(EditorToolTypes.RESHAPE_REDUCE) { unlocked = true }
        assertTrue(unlocked)
        assertEquals(null, adText(again))
    }

    /** The frequency rules, on the app's manager as the container builds it from the remote defaults. */
    @Test
    fun eachTriggerShowsWhenItsCountReachesItsConfigAndRemoveWatermarkAlways() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Nothing shows before an interstitial has loaded, and those calls are not counted.
        assertFalse(ads.canNextInterstitialShow(AdsInterstitialTriggerType.REMOVE_WATERMARK))
        ads.showInterstitialIfNecessary(activity, AdsInterstitialTriggerType.ENTER_EDITOR, null)
        ads.initInterstitial(activity)
        assertTrue(until(60) { ads.interstitialState.value == AdsInterstitialState.Loaded })
        assertTrue(ads.canNextInterstitialShow(AdsInterstitialTriggerType.GO_SHARE))
        assertTrue(ads.canNextInterstitialShow(AdsInterstitialTriggerType.REMOVE_WATERMARK))
        assertFalse(ads.canNextInterstitialShow(AdsInterstitialTriggerType.UNLOCK_TOOL))
        assertFalse(ads.canNextInterstitialShow(AdsInterstitialTriggerType.ENTER_EDITOR))
        var closed = 0
        ads.showInterstitialIfNecessary(activity, AdsInterstitialTriggerType.ENTER_EDITOR) { closed++ }
        assertEquals(AdsInterstitialState.Loaded, ads.interstitialState.value)
        assertTrue(ads.canNextInterstitialShow(AdsInterstitialTriggerType.ENTER_EDITOR))
        ads.showInterstitialIfNecessary(activity, AdsInterstitialTriggerType.ENTER_EDITOR) { closed++ }
        assertEquals(AdsInterstitialState.Shown, ads.interstitialState.value)
        // While one is shown none is loaded: a share now is not counted.
        ads.showInterstitialIfNecessary(activity, AdsInterstitialTriggerType.GO_SHARE, null)
        close(activity)
        assertTrue(until(60) { ads.interstitialState.value == AdsInterstitialState.Loaded })
        assertEquals(1, closed)
        // The count starts again once it has reached its config: the next entry counts, the one after shows; the share
        // still does, the watermark's each time.
        assertFalse(ads.canNextInterstitialShow(AdsInterstitialTriggerType.ENTER_EDITOR))
        ads.showInterstitialIfNecessary(activity, AdsInterstitialTriggerType.ENTER_EDITOR, null)
        assertTrue(ads.canNextInterstitialShow(AdsInterstitialTriggerType.ENTER_EDITOR))
        assertTrue(ads.canNextInterstitialShow(AdsInterstitialTriggerType.GO_SHARE))
        repeat(2) {
            ads.showInterstitialIfNecessary(activity, AdsInterstitialTriggerType.REMOVE_WATERMARK) { closed++ }
            assertEquals(AdsInterstitialState.Shown, ads.interstitialState.value)
            close(activity)
            assertTrue(until(60) { ads.interstitialState.value == AdsInterstitialState.Loaded })
        }
        assertEquals(3, closed)
    }
}
