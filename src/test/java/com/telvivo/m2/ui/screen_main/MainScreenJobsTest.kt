/*
 * Robolectric tests of the main screen that start SplashActivity or MainActivity directly, then
 * poll with the shared until helper, drawing the window on each poll so that its views get laid
 * out. Activities the screen starts are read from the Robolectric shadow's queue of started
 * intents. User data is read from the repository off the main thread through offMain. The media
 * folder, remote config defaults and permission grants are set before an activity is built,
 * because building it runs onCreate and its startup requests.
 */
package com.telvivo.m2.ui.screen_main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.R
import com.telvivo.m2.analytics.AnalyticsService
import com.telvivo.m2.analytics.model.AnalyticsEvent
import com.telvivo.m2.analytics.model.AnalyticsProperty
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.driver.FolderMediaStore
import com.telvivo.m2.ui.MainJobsScreens.offMain
import com.telvivo.m2.ui.MainJobsScreens.pass
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.items.GalleryItem
import com.telvivo.m2.ui.screen_main.gallery.MediaGalleryAdapter
import com.telvivo.m2.ui.screen_main.gallery.PopularToolsAdapter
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

/**
 * The main screen's jobs from the app's start: an image shared into the app, the rate prompt
 * after a save, the gallery without photo access or with some; and the rules they rest on (the gallery's pages, the
 * start's session counts).
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest : ImageToolScreens() {
    /**
     * The content URI that both the shared intent and the picker's result carry; the share test
     * checks that the main screen receives exactly this URI.
     */
    private val photo: Uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")

    /** Robolectric draws no frames; Compose lays its Android views out when drawn. */
    private fun drawn(activity: Activity) {
        pass(100)
        val screen = activity.window.decorView
        // The decor view is drawn into an offscreen bitmap of its own size; Bitmap.createBitmap
        // throws if either side is zero, so this needs a window that has been laid out.
        screen.draw(android.graphics.Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
    }

    private fun gallery(main: MainActivity): RecyclerView? {
        // A depth-first search in child order that returns the first RecyclerView backed by a
        // MediaGalleryAdapter, or null while no such list exists yet.
        fun find(v: View): RecyclerView? = if (v is RecyclerView && v.adapter is MediaGalleryAdapter) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        return find(main.window.decorView)
    }

    /** The next activity of [klass] that [activity] starts, waited for. */
    private fun next(activity: Activity, klass: Class<*>, seconds: Int = 60): Intent? {
        var found: Intent? = null
        until(seconds) {
            drawn(activity)
            // Once set, found is kept; otherwise the queue of started intents is drained until
            // null, and intents for other classes are taken off the queue and lost.
            found = found ?: generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == klass.name }
            found != null
        }
        // Null means the wait timed out; callers either assert non-null or use !!.
        return found
    }

    private suspend fun userData() = container.userDataRepository.userDataStream.first()

    @Test
    fun anImageSharedIntoTheAppOpensInTheEditor() {
        // The photo folder has to exist before the splash is built, because the shared URI
        // resolves against it.
        EditorDevice.withOnePhoto(tmp.newFolder("media"))
        offMain { container.userDataRepository.setWelcomeTourShown(true) }
        val app = RuntimeEnvironment.getApplication()
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo).setPackage(app.packageName)
        // single() fails if no activity or more than one takes the intent, so this also checks
        // that only the splash receives shares.
        val receiver = app.packageManager.queryIntentActivities(send, 0).single().activityInfo.name
        assertEquals(SplashActivity::class.java.name, receiver)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, send.setClassName(app, receiver)).setup().get()
        // Offline the splash waits about 21 s for the remote config, then starts the main screen with the image.
        val forwarded = next(splash, MainActivity::class.java, 90)!!
        assertEquals(photo, forwarded.data)
        val main = Robolectric.buildActivity(MainActivity::class.java, forwarded).setup().get()
        assertTrue(next(main, EditorActivity::class.java) != null)
        var source: ImageSourceTypes? = null
        // The callback runs only while an image is being edited; otherwise source stays null and
        // the next assertion fails.
        offMain { (container.activeImageStore as ActiveImageStoreImpl).ifActiveImageInEditing({ data, _ -> source = data.sourceType }, {}) }
        assertEquals(ImageSourceTypes.OPEN_VIA_SHARE, source)
        assertEquals(64, container.sessionManager.currentImageData.image.width)
        // A first start: one session, the build's version stored, and What's New not shown to a new user.
        val user = offMain { userData() }
        assertEquals(1 to 998, user.sessionCount to user.buildVersion)
        assertTrue(user.isWhatsNewShown)
    }

    @Test
    fun aStartAfterAnUpdateCountsTheSessionAndLeavesWhatsNewToShow() {
        offMain {
            container.userDataRepository.setWelcomeTourShown(true)
            // Two earlier sessions are recorded, so the start the splash makes is counted as the
            // third.
            repeat(2) { container.userDataRepository.increaseSessionCount() }
        }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // No image was shared, so the intent that starts the main screen carries no data.
        assertTrue(next(splash, MainActivity::class.java, 90)!!.data == null)
        val user = offMain { userData() }
        assertEquals(3, user.sessionCount)
        assertFalse(user.isWhatsNewShown)
    }

    @Test
    fun theRatePromptComesOnceAfterASave() {
        val events = mutableListOf<String>()
        container.analyticsManager.addService(object : AnalyticsService {
            override fun init(context: android.content.Context) {}
            // The lock guards the list because logging may come from another thread while the test
            // counts events.
            override fun logEvent(event: AnalyticsEvent) { synchronized(events) { events += event.eventName } }
            override fun setUserProperty(userProperties: Set<AnalyticsProperty>) {}
        })
        val editor = editorOnAPhoto()
        fun save() {
            pass(1200)
            editor.findViewById<View>(R.id.openSharingScreenButton).performClick()
            val options = editor.findViewById<RecyclerView>(R.id.recyclerViewSharingOptions)
            // The sharing screen must show all 4 options before its first option, the one that
            // saves to the gallery, is tapped.
            assertTrue(until { drawn(editor); options.isShown && options.childCount == 4 })
            options.getChildAt(0).performClick()
            assertTrue(until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Saved to gallery" })
            // The toast is cleared so that the next save's wait can't pass on this one's text.
            org.robolectric.shadows.ShadowToast.reset()
        }
        save()
        assertTrue(until { offMain { userData() }.isRateUsShown })
        assertTrue(until { synchronized(events) { "rate_us" in events } })
        // Going back leaves the sharing screen, so that the next save can open it again.
        @Suppress("DEPRECATION") editor.onBackPressed()
        save()
        pass(3000)
        // After the second save and three more seconds, rate_us must have been logged only once: a
        // second save brings no second prompt.
        assertEquals(1, synchronized(events) { events.count { it == "rate_us" } })
    }

    @Test
    fun withoutPhotoAccessTheGalleryShowsEmptyTiles() {
        EditorDevice.withOnePhoto(tmp.newFolder("media"))
        // Permissions are denied before the activity is built, so that its startup request meets
        // the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*MainActivity.requiredPermissions)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Access is asked for; the user refuses.
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(MainActivity.requiredPermissions.toList(), asked.requestedPermissions.toList())
        // Each requested permission is answered with -1, PackageManager.PERMISSION_DENIED.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        var list: RecyclerView? = null
        // The list is looked up again on each poll until its adapter holds 101 items, and then
        // every one of them must be an EmptyItem placeholder.
        assertTrue(until(60) { drawn(main); list = gallery(main); list?.adapter?.itemCount == 101 })
        val items = (list!!.adapter as MediaGalleryAdapter).snapshot().items
        assertTrue(items.all { it == GalleryItem.EmptyItem })
    }

    @Test
    fun withAccessToSomePhotosTheGalleryOffersToAddMore() {
        EditorDevice.withOnePhoto(tmp.newFolder("media"))
        val app = RuntimeEnvironment.getApplication()
        // Only READ_MEDIA_IMAGES is denied, so the app has partial access: some photos, but not
        // all of them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var list: RecyclerView? = null
        // The popular tools, the "add more" tile, then the photos (with those an earlier test saved).
        val photos = FolderMediaStore.images().size
        assertTrue(until(60) { drawn(main); list = gallery(main); list?.adapter?.itemCount == 2 + photos })
        val adapter = list!!.adapter as MediaGalleryAdapter
        assertEquals(listOf(GalleryItem.PopularToolsItem, GalleryItem.AddingItem), adapter.snapshot().items.take(2))
        pass(2000)
        // Position 1 is the AddingItem tile; tapping it requests the full permission set again.
        list!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(MainActivity.requiredPermissions.toList(), asked.requestedPermissions.toList())
    }

    @Test
    fun theGalleryLoadsFortyPhotosAPageAndTheNextPageOnScrolling() {
        val media = tmp.newFolder("media")
        EditorDevice.withOnePhoto(media)
        val face = java.io.File(media, "face.png")
        // 84 copies join the original, so the folder holds more photos than two pages can show.
        for (i in 2..85) face.copyTo(java.io.File(media, "face$i.png"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var list: RecyclerView? = null
        // The first page (the popular tools and 40 photos) and, as its rows show, the next 40; the rest on scrolling.
        val photos = FolderMediaStore.images().size
        // 81 is the popular tools row plus two pages of 40 photos.
        assertTrue(until(60) { drawn(main); list = gallery(main); list?.adapter?.itemCount == 81 })
        // For three seconds the count must stay at 81, so no third page loads before the list is
        // scrolled.
        assertFalse(until(3) { drawn(main); list!!.adapter!!.itemCount != 81 })
        list!!.scrollToPosition(80)
        // Scrolling to the last loaded row triggers the loading of the rest; the total is the
        // tools row plus every photo.
        assertTrue(until(60) { drawn(main); list!!.adapter!!.itemCount == 1 + photos })
    }

    @Test
    fun aPopularToolAsksForAPhotoAndOpensTheEditorInItsCategory() {
        EditorDevice.withOnePhoto(tmp.newFolder("media"))
        // The splash sets the remote config's defaults, which turn the popular tools on.
        container.remoteConfigManager.initDefConfigObjects()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var tools: RecyclerView? = null
        assertTrue(until(60) {
            drawn(main)
            // The popular tools sit inside the gallery row at adapter position 0.
            val row = gallery(main)?.findViewHolderForAdapterPosition(0)?.itemView as? ViewGroup
            tools = row?.findViewById(R.id.popularToolsRecyclerView)
            (tools?.childCount ?: 0) > 0
        })
        pass(1200)
        val first = (tools!!.adapter as PopularToolsAdapter).data.first()
        tools!!.getChildAt(0).findViewById<View>(R.id.icon_container).performClick()
        // The tile asks for a photo; the one picked opens in the editor on the tile's category.
        val ask = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.action)
        // The picker's result is fed back to the activity as a success carrying the photo's URI.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, Intent().setData(photo))
        val editor = next(main, EditorActivity::class.java)!!
        // The editor's intent must name the category of the first tool in the adapter, the one
        // whose tile was tapped.
        assertEquals(first.categoryType.categoryName, editor.getStringExtra(EditorActivity.EXTRA_CATEGORY_NAME))
    }
}
