package com.telvivo.m2.core_ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import com.telvivo.m2.core_common.model.detection.HumansData
import kotlin.math.min

/**
 * The editor's person selector over the image (mainViewPersonSelector in fragment_main_view): each person that
 * humans detection found shows in its own colour, and a tap within a person's box picks that person.
 */
class HumansOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** The people shown, left to right as HumansData orders them. */
    private var result: HumansData? = null

    /** The people's masks coloured, at the masks' size. */
    private var sourceBitmap: Bitmap? = null

    private var imageSize = Size(1, 1)

    private var onPersonSelected: (Int) -> Unit = {}

    /** Shows [humans], found in an image of [imageSize]; a tap on one calls [onPersonSelected] with its index. */
    fun show(humans: HumansData, imageSize: Size, onPersonSelected: (Int) -> Unit) {
        result = humans
        this.imageSize = imageSize
        this.onPersonSelected = onPersonSelected
        sourceBitmap = createColoredBitmap(humans)
        invalidate()
    }

    /** Where the image lies in the view: whole and centred, as the zoom layout shows it at 1x. */
    private fun imageRect(): RectF {
        val scale = min(width.toFloat() / imageSize.width, height.toFloat() / imageSize.height)
        val w = imageSize.width * scale
        val h = imageSize.height * scale
        return RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
    }

    override fun onDraw(canvas: Canvas) {
        sourceBitmap?.let { canvas.drawBitmap(it, null, imageRect(), null) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val humans = result ?: return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            val rect = imageRect()
            val x = (event.x - rect.left) / rect.width()
            val y = (event.y - rect.top) / rect.height()
            val person = humans.individualHumansMasks.indexOfFirst { it.relativeBoundingBox().contains(x, y) }
            if (person >= 0) {
                performClick()
                onPersonSelected(person)
            }
        }
        return true
    }

    companion object {
        /** Half-transparent, so the person shows through; one colour a person, in turn. */
        private val COLORS = intArrayOf(0x80FF4081.toInt(), 0x8040C4FF.toInt(), 0x80FFD740.toInt(), 0x8069F0AE.toInt())

        /** Each person's mask pixels in that person's colour, the rest transparent. */
        fun createColoredBitmap(humans: HumansData): Bitmap {
            val size = humans.allHumansMask.let { Size(it.width, it.height) }
            val colored = IntArray(size.width * size.height)
            val mask = IntArray(colored.size)
            humans.individualHumansMasks.forEachIndexed { index, human ->
                human.mask.getPixels(mask, 0, size.width, 0, 0, size.width, size.height)
                for (i in mask.indices) if (mask[i] != 0) colored[i] = COLORS[index % COLORS.size]
            }
            return Bitmap.createBitmap(colored, size.width, size.height, Bitmap.Config.ARGB_8888)
        }
    }
}
