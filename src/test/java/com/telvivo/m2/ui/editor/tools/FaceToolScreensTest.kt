package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.createActiveImage
import com.telvivo.m2.ui.MainJobsScreens.until
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.EditorDevice
import com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceToolScreensTest {
    private val app = RuntimeEnvironment.getApplication() as FaceApplication

    /** The editor on a photo (stored and handed to the session as the gallery's open does) and its category nav. */
    private fun openEditor(): Pair<EditorActivity, NavController> {
        val container = app.appContainer
        val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 64) for (y in 0 until 64) setPixel(x, y, Color.rgb(x * 4, y * 4, 128))
        }
        val image = ImageData.create(photo)
        val file = File(app.cacheDir, "face.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val store = container.activeImageStore as ActiveImageStoreImpl
        runBlocking { store.createActiveImage(Uri.fromFile(file), image, ImageSourceTypes.UNDEFINED, DemographicsData.DEFAULT_DATA) }
        container.sessionManager.setOriginalSource(store.imagedCacheDir, image, image, DemographicsData.DEFAULT_DATA)
        // A device installs the manifest's providers before the app runs; Robolectric does not (Picasso.get() needs its).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.telvivo.m2.com.squareup.picasso")
        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        return editor to (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
    }

    /** Taps [category] in the category list; the device's clock is past the list's 500 ms click throttle. */
    private fun tap(editor: EditorActivity, category: EditorCategoryTypes) {
        val list = editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView)
        val tools = { (list.adapter as MainToolsAdapter).currentList }
        assertTrue(until { tools().any { it.categoryId == category } })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(list, tools().indexOfFirst { it.categoryId == category })
    }

    private fun click(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        list.measure(0, 0)
        list.layout(0, 0, 2000, 200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** A tap on Skin (no asset pack) detects the person and opens the Skin tool screen; back returns to the list. */
    @Test
    fun skinToolScreenOpensFromTheCategoryListAndBackReturns() {
        val (editor, nav) = openEditor()
        tap(editor, EditorCategoryTypes.SKIN)
        assertTrue(until { nav.currentDestination?.id == R.id.skinToolsFragment })

        editor.onBackPressedDispatcher.onBackPressed()
        assertTrue(until { nav.currentDestination?.id == R.id.mainToolsFragment })
    }

    /** Beautify needs the face asset pack: online, the tap fetches and installs it, then opens the Beautify screen. */
    @Test
    fun beautifyFetchesTheFacePackAndOpensItsScreen() {
        EditorDevice.goOnline()
        val (editor, nav) = openEditor()
        tap(editor, EditorCategoryTypes.BEAUTIFY)
        assertTrue(until { nav.currentDestination?.id == R.id.beautifyToolsFragment })
        assertNotNull(app.appContainer.assetPackManager.getPackLocation("asset_pack_face"))
    }
}
