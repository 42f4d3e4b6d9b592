package com.telvivo.m2.ui.editor

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.clearAll
import com.telvivo.m2.driver.FolderMediaStore
import com.telvivo.m2.ui.screen_main.MainActivity
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The editor's jobs from the main screen's gallery: open a photo, save it, share it. */
@RunWith(RobolectricTestRunner::class)
class EditorJobsTest {
    @get:Rule val tmp = TemporaryFolder()

    private var screen: View? = null

    /** The stores live as long as the process: the next test starts with a new user and no image. */
    @After
    fun forgetTheUserAndTheImage() {
        val container = FaceApplication.instance.appContainer
        // Off the main thread, with the main looper idling: work still queued there must not wait on this.
        val done = java.util.concurrent.atomic.AtomicBoolean(false)
        Thread {
            runBlocking {
                DataModule.getUserPreferences(container.appContext).edit { it.clear() }
                (container.activeImageStore as ActiveImageStoreImpl).clearAll()
            }
            done.set(true)
        }.start()
        screen = null
        idleUntil(60) { done.get() }
    }

    internal fun idleUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames; Compose lays its Android views out when drawn.
            screen?.let { it.draw(android.graphics.Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(20)
        }
        return done()
    }

    private fun find(v: View, id: Int): View? {
        if (v.id == id && v.visibility == View.VISIBLE) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), id)?.let { return it }
        return null
    }

    /** A device photo, as the media store serves it, with GL ES 3 and photo access granted. */
    private fun deviceWithOnePhoto() {
        val app = RuntimeEnvironment.getApplication()
        val folder = tmp.newFolder("media")
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 48) photo.setPixel(x, y, if (x in 16..47) Color.rgb(220, 170, 140) else Color.BLUE)
        File(folder, "face.png").outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        FolderMediaStore.folder = folder
        Robolectric.setupContentProvider(FolderMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions)
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
    }

    /** The user's path: the main screen's gallery, a tap on the photo, the editor it starts. */
    internal fun openPhotoFromGallery(): EditorActivity {
        deviceWithOnePhoto()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = main.window.decorView
        idleUntil { find(main.window.decorView, R.id.galleryRegularIcon)?.hasOnClickListeners() == true }
        // A tap within a second of the device's start is dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        find(main.window.decorView, R.id.galleryRegularIcon)!!.performClick()
        var started: Intent? = null
        idleUntil(30) {
            started = started ?: generateSequence { shadowOf(main).nextStartedActivity }
                .firstOrNull { it.component?.className == EditorActivity::class.java.name }
            started != null
        }
        val editor = Robolectric.buildActivity(EditorActivity::class.java, checkNotNull(started)).setup().get()
        screen = editor.window.decorView
        idleUntil(5) { false }
        return editor
    }

    /** Opens the sharing screen from the editor's save button and taps the option at [position]. */
    private fun shareOption(editor: EditorActivity, position: Int) {
        find(editor.window.decorView, R.id.openSharingScreenButton)!!.performClick()
        val options = editor.findViewById<RecyclerView>(R.id.recyclerViewSharingOptions)
        assertTrue(idleUntil { options.isShown && options.childCount == 4 })
        options.getChildAt(position).performClick()
    }

    @Test
    fun aTapOnAGalleryPhotoOpensItInTheEditor() {
        val editor = openPhotoFromGallery()
        assertEquals(64, FaceApplication.instance.appContainer.sessionManager.currentImageData.image.width)
        val surface = editor.findViewById<View>(R.id.mainViewSurface)
        assertEquals(64 to 48, surface.width to surface.height)
        assertTrue(editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView).adapter!!.itemCount > 0)
    }

    @Test
    fun saveToGalleryFromTheSharingScreenWritesAPhoto() {
        val editor = openPhotoFromGallery()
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
        assertFalse(editor.findViewById<View>(R.id.recyclerViewSharingOptions).isShown)
        assertFalse(editor.isFinishing)
    }
}
