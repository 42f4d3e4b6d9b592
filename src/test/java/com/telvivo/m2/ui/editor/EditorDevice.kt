package com.telvivo.m2.ui.editor

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.MediaStore
import androidx.datastore.preferences.core.edit
import com.squareup.picasso.PicassoProvider
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.data.di.DataModule
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.clearAll
import com.telvivo.m2.driver.FolderMediaStore
import com.telvivo.m2.rendering.renderer.defaultDrawFrameListener
import com.telvivo.m2.ui.MainJobsScreens
import com.telvivo.m2.ui.screen_main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** The device the editor's tests run on, and what they leave behind. */
object EditorDevice {
    /**
     * A device photo in [folder], as the media store serves it, with GL ES 3 and photo access granted: a person in each
     * range of columns of [people] over [rows], hair over a face unless not [hair], on blue (a face found in a person's crop needs more
     * than one colour), [scale] times its 64x48 size. The device starts the manifest's providers (Picasso's); Robolectric
     * leaves them to the test.
     */
    fun withOnePhoto(folder: File, people: List<IntRange> = listOf(16..47), hair: Boolean = true, rows: IntRange = 8..40, scale: Int = 1) {
        val app = RuntimeEnvironment.getApplication()
        val photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        for (x in 0 until 64) for (y in 0 until 48) photo.setPixel(x, y, when {
            people.none { x in it } || y !in rows -> Color.BLUE
            hair && y < rows.first + 6 -> Color.rgb(60, 40, 30)
            else -> Color.rgb(220, 170, 140)
        })
        File(folder, "face.png").outputStream().use { Bitmap.createScaledBitmap(photo, 64 * scale, 48 * scale, false).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Robolectric's native graphics sets up its file decoding on first use, and a first use from several threads at
        // once (the app's concurrent mask reads) can abort the JVM: the photo is read back here, on one thread, first.
        checkNotNull(BitmapFactory.decodeFile(File(folder, "face.png").path))
        FolderMediaStore.folder = folder
        Robolectric.setupContentProvider(FolderMediaStore::class.java, MediaStore.AUTHORITY)
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.telvivo.m2.com.squareup.picasso")
        shadowOf(app).grantPermissions(*MainActivity.requiredPermissions)
        val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(am).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x30000 })
    }

    /** Online, as the asset pack fetches need. */
    fun goOnline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    /** Fires the frame listener the app set on the editor's active renderer, as its GL thread would on the next frame. */
    fun drawTheNextFrame() {
        val combined = FaceApplication.instance.appContainer.renderersManager._renderer!!
        org.junit.Assert.assertTrue(MainJobsScreens.until(60) { combined.activeRenderer.onDrawFrameListener !== defaultDrawFrameListener })
        combined.activeRenderer.onDrawFrameListener.onDraw()
    }

    /** Runs [test] with the app's servers set to a port where nothing listens, and gives the setting back after. */
    fun withTheServersDown(test: () -> Unit) {
        val setting = System.getProperty("telvivo.api.server")
        val closed = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("telvivo.api.server", "http://localhost:$closed")
        try {
            test()
        } finally {
            if (setting == null) System.clearProperty("telvivo.api.server") else System.setProperty("telvivo.api.server", setting)
        }
    }

    /**
     * The stores live as long as the process: the next test starts with a new user and no image. A tool left waiting
     * for a GL frame (this host draws none) may hold the image store; the clean-up then does not end, and the next
     * test of the class, if any, would find the old image: that is said, not failed, as the test's job is done.
     */
    fun forgetTheUserAndTheImage() {
        val container = FaceApplication.instance.appContainer
        runCatching {
            MainJobsScreens.offMain {
                DataModule.getUserPreferences(container.appContext).edit { it.clear() }
                (container.activeImageStore as ActiveImageStoreImpl).clearAll()
            }
        }.onFailure { System.err.println("clean-up: ${it.message}") }
        // The next test opens its own store (DataModule makes it again): a write the app began on the main thread waits on the
        // main looper, which is emptied between tests, and would hold every later write of a store kept.
        DataModule::class.java.getDeclaredField("userPreferences").apply { isAccessible = true }.set(DataModule, null)
    }
}
