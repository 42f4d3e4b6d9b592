/*
 * Drives MediaPipeDetectionManager with its default recognizers over drawn photos. The first test
 * counts the people found with zero, one and two figures and checks which face items exist. The
 * second wraps the humans recognizer to hold its first run inside recognize, asks for another
 * photo's humans meanwhile, and checks two things: both runs finish, and the model is never held
 * by two runs at once.
 */
package com.telvivo.m2.detection

import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.data.model.DetectedEntityType
import com.telvivo.m2.detection.entities.DetectedItem
import com.telvivo.m2.detection.manager.MediaPipeDetectionManager
import com.telvivo.m2.detection.recognizer.HumansRecognizer
import com.telvivo.m2.detection.recognizer.defaultBackgroundRecognizer
import com.telvivo.m2.detection.recognizer.defaultBeardRecognizer
import com.telvivo.m2.detection.recognizer.defaultDemographicsRecognizer
import com.telvivo.m2.detection.recognizer.defaultEyesRecognizer
import com.telvivo.m2.detection.recognizer.defaultHairRecognizer
import com.telvivo.m2.detection.recognizer.defaultHumanBodyPartsRecognizer
import com.telvivo.m2.detection.recognizer.defaultHumansRecognizer
import com.telvivo.m2.detection.recognizer.defaultSkinRecognizer
import com.telvivo.m2.resources.AssetPackManagerWrapper
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaPipeDetectionManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    // As AppContainerLambda8 builds it
    private val manager = MediaPipeDetectionManager(
        app, AssetPackManagerWrapper(app, AssetPackManagerFactory.getInstance(app)),
        defaultHairRecognizer, defaultBeardRecognizer, defaultBackgroundRecognizer, defaultEyesRecognizer,
        defaultDemographicsRecognizer, defaultSkinRecognizer, defaultHumansRecognizer, defaultHumanBodyPartsRecognizer,
    )

    // A white photo with one figure (a face over a body) at each given left edge
    private fun photo(vararg lefts: Int) = ImageData("photo" + lefts.joinToString(), Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        lefts.forEach {
            // For a left edge L, the face is 60x60 at (L + 20, 20) and the body 100x200 at (L,
            // 80). So photo(90) covers x 90..190, and photo(30, 250) has figures at 30..130 and
            // 250..350 with a 120 px gap between them.
            setPixels(IntArray(60 * 60) { Color.rgb(200, 150, 120) }, 0, 60, it + 20, 20, 60, 60)
            setPixels(IntArray(100 * 200) { Color.BLUE }, 0, 100, it, 80, 100, 200)
        }
    })

    /**
     * A missing item or missing data counts as 0 people, which is what the blank photo expects.
     */
    private suspend fun humans(image: ImageData) =
        manager.getDetectedItem(image, DetectedItem.HumansItem::class, 0)?.data?.individualHumansMasks?.size ?: 0

    @Test
    fun onePersonHasItsFaceTwoPeopleAreTwoBlankImageHasNone() = runBlocking {
        val one = photo(90)
        manager.detect(one, DetectedEntityType.HUMANS)
        assertEquals(1, humans(one))
        assertNotNull(manager.getDetectedItem(one, DetectedItem.FaceItem::class, 0))
        // With one person found, the face item is there at 0 and null at 1.
        assertNull(manager.getDetectedItem(one, DetectedItem.FaceItem::class, 1))

        // No detect call comes first here: getDetectedItem is expected to produce the humans
        // result for a photo not seen before.
        assertEquals(2, humans(photo(30, 250)))

        val blank = photo()
        assertEquals(0, humans(blank))
        assertNull(manager.getDetectedItem(blank, DetectedItem.FaceItem::class, 0))
    }

    @Test
    fun photoAskedForDuringAnotherPhotosRunWaitsForTheRecognizer() = runBlocking {
        // The humans model, counting the runs that hold it and holding the first run in recognize
        val held = AtomicInteger()
        // Turns true if init runs while another run still holds the model, that is, while the
        // count goes above 1.
        var shared = false
        val inFirst = CountDownLatch(1)
        val goOn = CountDownLatch(1)
        val recognizer = object : HumansRecognizer by defaultHumansRecognizer {
            override fun init(model: MappedByteBuffer) {
                if (held.incrementAndGet() > 1) shared = true
                defaultHumansRecognizer.init(model)
            }
            override fun recognize(dims: IntArray, source: ByteBuffer) = defaultHumansRecognizer.recognize(dims, source)
                .also { if (inFirst.count > 0) { inFirst.countDown(); goOn.await() } }
            override fun close() {
                held.decrementAndGet()
                defaultHumansRecognizer.close()
            }
        }
        val manager = MediaPipeDetectionManager(
            app, AssetPackManagerWrapper(app, AssetPackManagerFactory.getInstance(app)),
            defaultHairRecognizer, defaultBeardRecognizer, defaultBackgroundRecognizer, defaultEyesRecognizer,
            defaultDemographicsRecognizer, defaultSkinRecognizer, recognizer, defaultHumanBodyPartsRecognizer,
        )
        val first = async(Dispatchers.Default) { manager.detect(photo(90), DetectedEntityType.HUMANS) }
        // The second photo is asked for only once the first run is inside recognize and holding
        // the model.
        inFirst.await()
        val second = photo(30, 250)
        val people = async(Dispatchers.Default) { manager.getDetectedItem(second, DetectedItem.HumansItem::class, 0) }
        // Gives the second request 300 ms to reach the recognizer before the first run is
        // released.
        delay(300)
        goOn.countDown()
        // Without one run at a time the first photo's run never ends: the timeout makes that a failure.
        val found = withTimeout(60_000) { first.await(); people.await() }

        // The second photo still gets its own result, two people, once the first run has ended.
        assertEquals(2, found?.data?.individualHumansMasks?.size)
        // shared stays false only if no init happened while another run held the model.
        assertFalse(shared)
    }
}
