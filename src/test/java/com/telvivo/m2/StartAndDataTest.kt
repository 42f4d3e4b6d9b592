package com.telvivo.m2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.ui.editor.ImageToolScreens
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.SplashActivity
import com.telvivo.m2.ui.screen_main.MainActivity
import com.telvivo.m2.ui.welcome_tour.WelcomeTourActivity
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start and the stored data: what a first start does once, what a second one keeps, the image database of an
 * older version, a photo with no face. Runs by name: the database test must open the process's one image database
 * first, and the editor, whose work goes on after its test, comes last.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartAndDataTest : ImageToolScreens() {

    /** The screen the launcher's splash opens once the launch is complete (about 21 s offline, for the remote config). */
    private fun splashOpens(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: String? = null
        MainJobsScreens.until(90) { next = next ?: shadowOf(splash).nextStartedActivity?.component?.className; next != null }
        return next
    }

    private fun userData(app: FaceApplication) = MainJobsScreens.offMain { app.appContainer.userDataRepository.userDataStream.first() }

    /**
     * The first start opens the welcome tour and marks itself done (build version 998, What's New not owed to a new
     * user); after the tour, a second start of the application keeps the user and opens the main screen, counting
     * one more session and doing nothing of the first start's again.
     */
    @Test
    fun aSecondStartKeepsTheUserAndSkipsTheWelcomeTourAndTheFirstStartsMarks() {
        val first = RuntimeEnvironment.getApplication() as FaceApplication
        assertEquals(WelcomeTourActivity::class.java.name, splashOpens())
        val once = userData(first)
        assertEquals(listOf(1, 998, 998), listOf(once.sessionCount, once.buildVersion, once.buildVersionCode))
        assertTrue(once.isWhatsNewShown && !once.isWelcomeTourShown)
        // The tour's end, as WelcomeTourTest runs it
        MainJobsScreens.offMain { first.appContainer.userDataRepository.setWelcomeTourShown(true) }

        // The process starts again: a new application builds its container from what is stored.
        val second = FaceApplication()
        shadowOf(second as Application).callAttach(first.baseContext)
        RuntimeEnvironment.application = second
        second.onCreate()
        assertNotSame(first.appContainer, second.appContainer)
        assertEquals(first.appContainer.userId, second.appContainer.userId)
        assertTrue(MainJobsScreens.until(60) { second.appContainer.isInitialised.value })

        assertEquals(MainActivity::class.java.name, splashOpens())
        val twice = userData(second)
        assertEquals(listOf(2, 998, 998), listOf(twice.sessionCount, twice.buildVersion, twice.buildVersionCode))
        // The first start's What's New mark is not set again (to false, as for a user updating from an older version).
        assertTrue(twice.isWelcomeTourShown && twice.isWhatsNewShown)
        assertEquals(first.appContainer.userId, twice.userId)
    }

    /**
     * An image left in editing by a version whose database had no demographics columns: the store opens the old
     * database through its migration 1 -> 2 and reads the image with those columns empty.
     */
    @Test
    fun aDatabaseOfVersionOneOpensWithTheImageStillThere() {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("active_image_history_database.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `active_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `edit_type` TEXT NOT NULL, `format` TEXT NOT NULL, `album` TEXT NOT NULL, `resolution` TEXT NOT NULL, `source_type` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE `global_history` (`history_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `datetime` TEXT NOT NULL, `tools` TEXT NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `active_image`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)")
            db.execSQL("CREATE TABLE `active_history` (`active_history_id` INTEGER PRIMARY KEY NOT NULL, `history_id` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `content_blob` (`contentHash` TEXT PRIMARY KEY NOT NULL, `dirPath` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `refCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastAccess` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `detection_cache` (`cacheKey` TEXT PRIMARY KEY NOT NULL, `imageKey` TEXT NOT NULL, `detectionType` TEXT NOT NULL, `personPosition` INTEGER NOT NULL, `contentHash` TEXT NOT NULL, `scalarPayload` TEXT NOT NULL, `personCount` INTEGER NOT NULL, `partsPresent` INTEGER NOT NULL, `lastAccess` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `bitmap_cache` (`key` TEXT PRIMARY KEY NOT NULL, `contentHash` TEXT NOT NULL, `phase` TEXT NOT NULL, `lastAccess` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO active_image (edit_type, format, album, resolution, source_type) VALUES (?, ?, ?, ?, ?)",
                arrayOf("EDITING", "png", "Camera", "64x48", "open_via_share"))
            db.version = 1
        }

        val store = DataModule.providesActiveImageStore(context)
        val image = MainJobsScreens.offMain { store.activeImageDao.observeActiveImage().first() }!!
        assertEquals(listOf("png", "Camera", "64x48"), listOf(image.format, image.album, image.resolution))
        assertEquals(0, image.facesCount)
        assertNull(image.age ?: image.gender ?: image.race)
    }

    /**
     * A photo with nobody on it (one colour): Skin, a face category, opens as "face not found" once the detection finds
     * no person, and the editor says so over the category's tools.
     */
    @Test
    fun noFaceOnThePhotoOpensAFaceCategoryAsFaceNotFound() {
        val editor = editorOnAPhoto(people = emptyList())
        open(editor, EditorCategoryTypes.SKIN, R.id.skinToolsFragment)
        val blocker = editor.findViewById<View>(R.id.editorTouchBlocker)
        assertTrue(MainJobsScreens.until { blocker.isShown })
        assertEquals("No Face Detected", editor.findViewById<TextView>(R.id.editorTouchBlockerText).text.toString())
    }
}
