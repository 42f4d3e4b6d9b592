/*
 * Drives the editor through the app as a user would, on Robolectric: openPhotoFromGallery sets up
 * the device photo, starts the main screen, taps its gallery icon, catches the editor intent it
 * starts and builds that editor. Every wait goes through idleUntil, which steps the main looper
 * and draws whichever screen is current. The tests then save, share, step through undo and redo,
 * restart, or hold the preview button. After each test the stored user and image are cleared.
 * RefusingMediaStore stands in for the media store in the test of a failed save.
 */
package com.telvivo.m2.ui.editor

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.driver.FolderMediaStore
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.opengl.view.drawframe.MainCopyRenderFrame
import com.telvivo.m2.opengl.view.drawframe.SimpleRenderFrame
import com.telvivo.m2.ui.screen_main.MainActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.FileNotFoundException
import java.time.Duration

/** The editor's jobs from the main screen's gallery: open a photo, save it, share it. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    @get:Rule val tmp = TemporaryFolder()

    /**
     * The decor view that idleUntil draws on each pass. It is set to the main screen and then to
     * the editor, so a wait always lays out the activity in front.
     */
    private var screen: View? = null

    @After
    fun forgetTheUserAndTheImage() {
        // Dropped before the stores are cleared, so a later wait cannot draw a view from a
        // finished activity.
        screen = null
        EditorDevice.forgetTheUserAndTheImage()
    }

    /**
     * Checks [done] once more after the loop. A condition that turns true just as the deadline
     * passes still counts, and a false result is left to the caller.
     */
    internal fun idleUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            // Moves the looper clock 50 ms forward and runs what falls due, so posted delays and
            // animations expire without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames; Compose lays its Android views out when drawn.
            screen?.let { it.draw(android.graphics.Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            // Real time for the app's work on other threads, which the looper clock does not move.
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Depth-first search. A view with the id that is not VISIBLE is passed over, but its children
     * are still searched, and the first match found wins.
     */
    private fun find(v: View, id: Int): View? {
        if (v.id == id && v.visibility == View.VISIBLE) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The user's path: the main screen's gallery, a tap on the photo, the editor it starts. */
    internal fun openPhotoFromGallery(people: List<IntRange> = listOf(16..47), scale: Int = 1): EditorActivity {
        EditorDevice.withOnePhoto(tmp.newFolder("media"), people, scale = scale)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = main.window.decorView
        // The icon can exist before its click listener is set. A timeout is not asserted here; it
        // surfaces as the !! below.
        idleUntil { find(main.window.decorView, R.id.galleryRegularIcon)?.hasOnClickListeners() == true }
        // A tap within a second of the device's start is dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        find(main.window.decorView, R.id.galleryRegularIcon)!!.performClick()
        var started: Intent? = null
        idleUntil(30) {
            // generateSequence with no seed keeps calling nextStartedActivity until it returns
            // null, so intents the main screen started before the editor's are drained and
            // skipped. The elvis keeps the first editor intent found.
            started = started ?: generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == EditorActivity::class.java.name }
            started != null
        }
        // If no editor was started within the 30 seconds, checkNotNull fails the test here.
        val editor = Robolectric.buildActivity(EditorActivity::class.java, checkNotNull(started)).setup().get()
        screen = editor.window.decorView
        // Never done, so this always runs the full five seconds of real time, letting the editor
        // finish loading; the false it returns is ignored.
        idleUntil(5) { false }
        return editor
    }

    /** Opens the sharing screen from the editor's save button and taps the option at [position]. */
    private fun shareOption(editor: EditorActivity, position: Int) {
        find(editor.window.decorView, R.id.openSharingScreenButton)!!.performClick()
        val options = editor.findViewById<RecyclerView>(R.id.recyclerViewSharingOptions)
        // The sheet has four options. The tests use position 0, saving to the gallery, and
        // position 3, sharing to another app.
        assertTrue(idleUntil { options.isShown && options.childCount == 4 })
        options.getChildAt(position).performClick()
    }

    @Test
    fun aTapOnAGalleryPhotoOpensItInTheEditor() {
        val editor = openPhotoFromGallery()
        // The photo is 64 x 48 at scale 1, so the session holds it at full size.
        assertEquals(64, FaceApplication.instance.appContainer.sessionManager.currentImageData.image.width)
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        assertEquals(64 to 48, surface.width to surface.height)
        assertTrue(editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView).adapter!!.itemCount > 0)
    }

    @Test
    fun saveToGalleryFromTheSharingScreenWritesAPhoto() {
        val editor = openPhotoFromGallery()
        // drop(before).single() then requires exactly one new image from the save.
        val before = FolderMediaStore.images().size
        shareOption(editor, 0)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "Saved to gallery" })
        val saved = FolderMediaStore.images().drop(before).single()
        assertEquals(64, BitmapFactory.decodeFile(saved.path).width)
    }

    @Test
    fun shareToAnotherAppSendsTheImage() {
        val editor = openPhotoFromGallery()
        shareOption(editor, 3)
        // The chooser is read straight after the click, with no idling in between.
        val chooser = shadowOf(editor).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(64, BitmapFactory.decodeStream(editor.contentResolver.openInputStream(uri)).width)
        // Back leaves the sharing screen first, then the editor.
        @Suppress("DEPRECATION") editor.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back has closed only the sharing sheet: the editor is neither finishing nor showing the
        // options.
        assertFalse(editor.findViewById<View>(R.id.recyclerViewSharingOptions).isShown)
        assertFalse(editor.isFinishing)
    }

    @Test
    fun undoBringsThePreviousImageBackAndRedoAppliesTheChangeAgain() {
        val editor = openPhotoFromGallery()
        val session = FaceApplication.instance.appContainer.sessionManager
        val history = editor.editorViewModel.activeHistoryState
        val undo = find(editor.window.decorView, R.id.mainToolsUndoButton)!!
        val redo = find(editor.window.decorView, R.id.mainToolsRedoButton)!!
        assertTrue(idleUntil { !undo.isEnabled && !redo.isEnabled })
        // A tool's apply (Uncrop's) makes its result, here a wider image, the editor's image: one history step.
        editor.editorViewModel.saveCurrentAndSetNewOriginalSource(session.currentImageData, Bitmap.createBitmap(80, 48, Bitmap.Config.ARGB_8888), true)
        assertTrue(idleUntil { !history.value.isFirst && history.value.isLast && undo.isEnabled && !redo.isEnabled })
        undo.performClick()
        // Undo from the second step lands on the first: the 64-wide photo, undo disabled, redo
        // enabled.
        assertTrue(idleUntil { history.value.isFirst && session.currentImageData.image.width == 64 && !undo.isEnabled && redo.isEnabled })
        redo.performClick()
        assertTrue(idleUntil { history.value.isLast && session.currentImageData.image.width == 80 && undo.isEnabled })
    }

    @Test
    fun theHistoryEndsAtItsFirstAndLastStepsAndANewStepAfterAnUndoDropsTheStepsAfterIt() {
        val editor = openPhotoFromGallery()
        val session = FaceApplication.instance.appContainer.sessionManager
        val history = editor.editorViewModel.activeHistoryState
        fun step(width: Int) {
            editor.editorViewModel.saveCurrentAndSetNewOriginalSource(session.currentImageData, Bitmap.createBitmap(width, 48, Bitmap.Config.ARGB_8888), true)
            assertTrue(idleUntil { history.value.isLast && history.value.globalHistory.imageData.image.width == width })
        }
        fun shows(width: Int) = idleUntil { session.currentImageData.image.width == width }
        val undo = find(editor.window.decorView, R.id.mainToolsUndoButton)!!
        val redo = find(editor.window.decorView, R.id.mainToolsRedoButton)!!
        // A button takes one tap in its click delay.
        fun tap(button: View) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)).also { button.performClick() }
        assertTrue(idleUntil { history.value.isFirst && history.value.isLast })
        tap(undo)
        // Undo on the first step changes nothing: for one second the history stays at its first
        // step.
        assertFalse(idleUntil(1) { !history.value.isFirst })
        step(80)
        step(96)
        tap(redo)
        // Redo on the last step (96) changes nothing.
        assertFalse(idleUntil(1) { session.currentImageData.image.width != 96 })
        tap(undo)
        assertTrue(shows(80))
        // A new step after undoing to 80 drops the 96 step, so redo turns off. Undo from 72 then
        // gives 80, and undo again gives the original 64.
        step(72)
        assertTrue(idleUntil { !redo.isEnabled })
        tap(undo)
        assertTrue(shows(80))
        tap(undo)
        assertTrue(shows(64) && history.value.isFirst)
    }

    @Test
    fun afterARestartTheMainScreenReopensTheStoredImageInTheEditor() {
        val editor = openPhotoFromGallery()
        val session = FaceApplication.instance.appContainer.sessionManager
        editor.editorViewModel.saveCurrentAndSetNewOriginalSource(session.currentImageData, Bitmap.createBitmap(80, 48, Bitmap.Config.ARGB_8888), true)
        assertTrue(idleUntil { editor.editorViewModel.activeHistoryState.value.globalHistory.imageData.image.width == 80 })
        // The process ends: the editor's image in memory is gone, the stored one stays; What's New was seen.
        MainJobsScreens.offMain { FaceApplication.instance.appContainer.userDataRepository.setWhatsNewShown(true) }
        // Swaps the session's image for a 1 x 1 one, as if memory were lost, so only the stored
        // copy can restore it.
        session.setOriginalSource(editor.editorViewModel.cacheDir, ImageData.create(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = main.window.decorView
        var started: Intent? = null
        assertTrue(idleUntil {
            started = started ?: generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == EditorActivity::class.java.name }
            started != null
        })
        // Restored from the store: the current image is the 80-wide step and the initial image is
        // the 64-wide photo.
        assertEquals(80 to 64, session.currentImageData.image.width to session.initialImageData.image.width)
    }

    @Test
    fun aSaveThatTheStorageRefusesLeavesNoPhotoBehindAndKeepsTheEditorOpen() {
        val editor = openPhotoFromGallery()
        // Registered under the media store's authority in place of FolderMediaStore for the rest
        // of the test.
        Robolectric.setupContentProvider(RefusingMediaStore::class.java, MediaStore.AUTHORITY)
        shareOption(editor, 0)
        assertTrue(idleUntil { RefusingMediaStore.deleted.isNotEmpty() })
        // Every entry the save inserted was deleted again, so no empty photo is left behind.
        assertEquals(RefusingMediaStore.inserted, RefusingMediaStore.deleted)
        // Two seconds without the success toast.
        assertFalse(idleUntil(2) { ShadowToast.getTextOfLatestToast() == "Saved to gallery" })
        assertFalse(editor.isFinishing)
    }

    @Test
    fun holdingThePreviewButtonShowsTheOriginal() {
        val editor = openPhotoFromGallery()
        val surface = FaceApplication.instance.appContainer.renderersManager.combinedRenderer!!._surfaceRenderer!!
        val preview = find(editor.window.decorView, R.id.mainToolsPreviewButton)!!
        // Down is held: the surface draws the original through MainCopyRenderFrame until the
        // matching up.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(surface.baseDrawFrame is MainCopyRenderFrame)
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertTrue(surface.baseDrawFrame is SimpleRenderFrame)
    }
}

/** A media store whose storage takes the new entry but refuses to write its file. */
internal class RefusingMediaStore : ContentProvider() {
    companion object {
        /**
         * Shared by every instance of the provider, so the test reads them without holding the one
         * Robolectric created.
         */
        val inserted = mutableListOf<Uri>()
        val deleted = mutableListOf<Uri>()
    }
    override fun onCreate() = true
    /**
     * Hands back the collection uri with the row "1" appended and records it as inserted.
     */
    override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "1").also { inserted += it }
    /**
     * Every write to an inserted entry fails, as a full storage would.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = throw FileNotFoundException("no space left")
    /**
     * Records the uri and reports one row removed.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 1.also { deleted += uri }
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri) = "image/jpeg"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
