package com.telvivo.m2.ui.editor.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.telvivo.m2.FaceApplication
import com.telvivo.m2.R
import com.telvivo.m2.core_common.model.EditorCategoryTypes
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_common.model.ImageSourceTypes
import com.telvivo.m2.core_common.model.detection.DemographicsData
import com.telvivo.m2.data.repository.ActiveImageStoreImpl
import com.telvivo.m2.data.repository.createActiveImage
import com.telvivo.m2.ui.editor.EditorActivity
import com.telvivo.m2.ui.editor.tools.adapter.MainToolsAdapter
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaceToolScreensTest {

    /** Lets time pass (main looper and background work) until [done], for [ms] at the most. */
    private fun passUntil(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * The editor opens on a photo (stored and handed to the session as the gallery's open does); a tap on
     * Skin in the category list detects the person and opens the Skin tool screen; back returns to the list.
     */
    @Test
    fun skinToolScreenOpensFromTheCategoryListAndBackReturns() {
        val app = RuntimeEnvironment.getApplication() as FaceApplication
        val container = app.appContainer
        val photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until 64) for (y in 0 until 64) setPixel(x, y, Color.rgb(x * 4, y * 4, 128))
        }
        val image = ImageData.create(photo)
        val file = File(app.cacheDir, "face.png").apply { outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val store = container.activeImageStore as ActiveImageStoreImpl
        runBlocking { store.createActiveImage(Uri.fromFile(file), image, ImageSourceTypes.UNDEFINED, DemographicsData.DEFAULT_DATA) }
        container.sessionManager.setOriginalSource(store.imagedCacheDir, image, image, DemographicsData.DEFAULT_DATA)

        val editor = Robolectric.buildActivity(EditorActivity::class.java).setup().get()
        passUntil(2000) { false }
        val nav = (editor.supportFragmentManager.findFragmentById(R.id.editorNavHostCategories) as NavHostFragment).navController
        val list = editor.findViewById<RecyclerView>(R.id.mainToolsRecyclerView)
        val position = (list.adapter as MainToolsAdapter).currentList.indexOfFirst { it.categoryId == EditorCategoryTypes.SKIN }
        list.scrollToPosition(position)
        list.measure(0, 0)
        list.layout(0, 0, 2000, 200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        passUntil(20_000) { nav.currentDestination?.id == R.id.skinToolsFragment }
        assertEquals(R.id.skinToolsFragment, nav.currentDestination?.id)

        editor.onBackPressedDispatcher.onBackPressed()
        passUntil(10_000) { nav.currentDestination?.id == R.id.mainToolsFragment }
        assertEquals(R.id.mainToolsFragment, nav.currentDestination?.id)
    }
}
