/*
 * Draws a dimmed mask over the child views with a transparent circle punched at each rect in
 * rectList, framed by a ring of white tick marks. dispatchDraw maps every rect from image
 * coordinates into the view, using imageSize for the rect's position and surfaceSize for the
 * vertical letterbox. It rebuilds circles on every draw in the same order as rectList.
 * onTouchEvent hit-tests taps against those circles, so taps match the geometry of the last draw,
 * and rectList, imageSize and surfaceSize must be set before the circles are right.
 */
package com.telvivo.m2.core_ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.telvivo.m2.R
import com.telvivo.m2.core_utils.WindowHelper
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

class CircleOverlayView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val rectList = ArrayList<Rect>()
    /**
     * Rebuilt on each draw, so index i is the circle drawn for rectList[i] and is the index passed
     * to onCircleClick.
     */
    val circles = ArrayList<Circle>()

    var surfaceSize = SizeF(0f, 0f)
    var imageSize = SizeF(0f, 0f)
    var onCircleClick: (index: Int) -> Unit = {}

    override fun isInEditMode(): Boolean {
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // use a second canvas to draw the "mask"
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        // Holes are cleared in this offscreen mask rather than on canvas, so clearing them cannot
        // erase the children drawn by super.
        val canvasMask = Canvas(bitmap)


        val width = width.toFloat()
        val height = height.toFloat()

        // overlay
        val paint = Paint()
        paint.apply { color = ContextCompat.getColor(context, R.color.colorOverlay) }
        canvasMask.drawRect(
            RectF(0f, 0f, width, height),
            paint
        )

        // Height of the surface once scaled to the view's width; e.g. a 1080x1920 surface in a
        // 540-wide view gives 960.
        val imageViewInSurface =
            surfaceSize.height / (surfaceSize.width / width)
        // Half the unused height, used as the top offset of the surface band; with 960 in a
        // 1200-tall view this is 120, and it is clamped to 0 when the surface is taller than the
        // view.
        val surfaceOffsetY = ((height - imageViewInSurface) / 2).coerceAtLeast(0f)

        // highlight the boxes
        circles.clear()
        rectList.forEach { rect ->
            val imageScale = 512 / min(imageSize.width, imageSize.height)
            val x = rect.centerX() / (imageSize.width * imageScale)
            val y = rect.centerY() / (imageSize.height * imageScale)
            val r = rect.width() / (imageSize.width * imageScale) * width / 2
            // Rects narrower than a tenth of the scaled image width get a radius 1.3 times larger.
            val scaledRadius = r * (if ((rect.width() / (imageSize.width * imageScale)) < 0.1f) 1.3f else 1f)

            // small circles snap to 28dp, medium ones to 44dp, larger ones keep their size
            val smallRadius = WindowHelper.dpToPx(28).toFloat()
            val radius = if (smallRadius >= scaledRadius) {
                smallRadius
            } else {
                val mediumRadius = WindowHelper.dpToPx(44).toFloat()
                if (mediumRadius >= scaledRadius) mediumRadius else scaledRadius
            }

            // x spans the full view width, while y spans only the surface band between the two
            // offsets.
            val circle = Circle(
                centerX = x * width,
                centerY = y * (height - surfaceOffsetY * 2) + surfaceOffsetY,
                radius = radius
            )

            val transparentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.TRANSPARENT
                // SRC_OUT with a transparent source leaves alpha 0 wherever the circle covers,
                // turning the overlay there into a hole.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            }

            // draw the circle where the rect is
            canvasMask.drawCircle(
                circle.centerX, circle.centerY,
                circle.radius, transparentPaint
            )

            // Tick size scales with the radius against an 80dp reference; a 40dp radius gives
            // ticks of 10dp by 4.5dp.
            val strokeWidth = baseStrokeWidth * circle.radius / baseFaceSize
            val strokeHeight = baseStrokeHeight * circle.radius / baseFaceSize

            // Ticks start 3dp inside the hole's edge.
            val internalRadius = circle.radius - WindowHelper.dpToPx(3)
            val angles = 15
            // 15 ticks spaced 2π/15 ≈ 0.419 rad, or 24°, apart, starting at 0.1 rad.
            val delta = (Math.PI * 2) / angles.toFloat()
            val startAngle = 0.1f

            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
            }

            for (i in 0 until angles) {
                val angle = if (i == 0)
                    startAngle
                else
                    (startAngle + i * delta).toFloat()
                val centralX = circle.centerX + internalRadius * cos(angle)
                val centralY = circle.centerY + internalRadius * sin(angle)
                // The tick's top-left corner sits on the inner circle, and the canvas then rotates
                // about that corner.
                val stroke = RectF(
                    centralX,
                    centralY,
                    centralX + strokeWidth,
                    centralY + strokeHeight
                )
                val path = roundedRectFromRect(stroke)

                canvasMask.apply {
                    save()
                    rotate(
                        normalizeDegree(angle),
                        centralX,
                        centralY
                    )
                    save()
                    drawPath(path, strokePaint)
                    restore()
                    restore()
                }
            }

            circles.add(circle)
        }


        // draw the "mask" over the current canvas
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    // rounded rectangle with corner radii of at most 10px, traced counter-clockwise from the top right
    private fun roundedRectFromRect(rect: RectF): Path {
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom
        val rectWidth = right - left
        val rectHeight = bottom - top
        val halfWidth = rectWidth / 2
        // Corner radii are capped at half the side so that the two arcs on a side never overlap.
        val rx = if (10f > halfWidth) halfWidth else 10f
        val halfHeight = rectHeight / 2
        val ry = if (10f > halfHeight) halfHeight else 10f
        val widthMinusCorners = rectWidth - 2 * rx
        val heightMinusCorners = rectHeight - 2 * ry

        val path = Path()
        path.moveTo(right, top + ry)
        path.arcTo(right - 2 * rx, top, right, top + 2 * ry, 0f, -90f, false)
        path.rLineTo(-widthMinusCorners, 0f)
        path.arcTo(left, top, left + 2 * rx, top + 2 * ry, 270f, -90f, false)
        path.rLineTo(0f, heightMinusCorners)
        path.arcTo(left, bottom - 2 * ry, left + 2 * rx, bottom, 180f, -90f, false)
        path.rLineTo(widthMinusCorners, 0f)
        path.arcTo(right - 2 * rx, bottom - 2 * ry, right, bottom, 90f, -90f, false)
        path.rLineTo(0f, -heightMinusCorners)
        path.close()
        return path
    }

    // converts the angle in radians to the stroke's rotation in degrees
    private fun normalizeDegree(angle: Float): Float {
        // For example, the first tick at 0.1 rad is about 5.73°, which gives a rotation of about
        // −94.27°.
        return Math.toDegrees(angle.toDouble()).toFloat() - 100f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            circles.forEachIndexed { index, circle ->
                if ((circle.centerX - event.x).toDouble().pow(2) + (circle.centerY - event.y).toDouble().pow(2) <= circle.radius.toDouble().pow(2)) {
                    onCircleClick(index)
                    return true
                }
            }
        }
        // Every event is consumed, including taps outside all circles.
        return true
    }

    data class Circle(
        val centerX: Float,
        val centerY: Float,
        val radius: Float
    )

    companion object {

        /**
         * Computed once when the class is first used, from the density that WindowHelper reports
         * at that time.
         */
        val baseStrokeWidth = WindowHelper.dpToPx(20)
        val baseStrokeHeight = WindowHelper.dpToPx(9)
        val baseFaceSize = WindowHelper.dpToPx(80)
    }
}
