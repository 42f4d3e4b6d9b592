/*
 * Lets the user drag any edge of a framed background image to change its layout margins, and crops
 * a bitmap to match. A touch-down near an edge marks that side in selectedSides. Each move sets
 * the marked margins from the finger position within fixed pixel limits, re-crops the bitmap and
 * reports four inset values through onTapUp. Touch-up crops once more and drops the selection. The
 * margins held in the ConstraintLayout params are the state that the gesture code and
 * updateImageBackground share.
 */
package com.telvivo.m2.ui.editor.uncrop

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.math.MathUtils

import com.telvivo.m2.core_utils.MathHelper
import com.telvivo.m2.core_utils.WindowHelper

class UncropResizeableBackgroundOnTouchListener(
    private val backgroundImage: FrameLayout,
    val maxHorizontalPxMargin: Int,
    val minHorizontalPxMargin: Int,
    val maxVerticalPxMargin: Int,
    val minVerticalPxMargin: Int,
    private val background: Bitmap,
    private val onTapUp: (Float, Float, Float, Float) -> Unit,
    val customZoom: Float
) : View.OnTouchListener {
    /**
     * Grab tolerance in dp around each edge, which onTouch converts with WindowHelper.dpToPx on
     * every event.
     */
    private val dpOffset = 25
    /**
     * Holds the sides being dragged. A down near a corner can add two sides, so one drag moves
     * both margins. The set is emptied on touch-up.
     */
    private val selectedSides = mutableSetOf<SelectedSide>()

    /**
     * Starts with every margin at its minimum, then crops the bitmap to that frame.
     */
    init {
        val params = backgroundImage.layoutParams as ConstraintLayout.LayoutParams
        params.leftMargin = minHorizontalPxMargin
        params.rightMargin = minHorizontalPxMargin
        params.topMargin = minVerticalPxMargin
        params.bottomMargin = minVerticalPxMargin
        backgroundImage.layoutParams = params

        updateImageBackground()
    }

    /**
     * Returns false for a null event or for any action other than down, up and move.
     */
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        val params = backgroundImage.layoutParams as ConstraintLayout.LayoutParams
        val dpPixels = WindowHelper.dpToPx(dpOffset)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // The left edge sits at x = leftMargin, and a touch within dpPixels of it selects
                // that side; for example, margin 100 and dpPixels 50 accept x from 50 to 150.
                if (params.leftMargin - dpPixels <= event.x.toInt() && event.x.toInt() <= params.leftMargin + dpPixels) {
                    selectedSides.add(SelectedSide.LEFT)
                }
                // The right and bottom edges are measured inward from the width and height of v.
                if (v.width - params.rightMargin - dpPixels <= event.x.toInt() && event.x.toInt() <= v.width - params.rightMargin + dpPixels) {
                    selectedSides.add(SelectedSide.RIGHT)
                }
                if (v.height - params.bottomMargin - dpPixels <= event.y.toInt() && event.y.toInt() <= v.height - params.bottomMargin + dpPixels) {
                    selectedSides.add(SelectedSide.BOTTOM)
                }
                if (params.topMargin - dpPixels <= event.y.toInt() && event.y.toInt() <= params.topMargin + dpPixels) {
                    selectedSides.add(SelectedSide.TOP)
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                updateImageBackground()
                selectedSides.clear()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                if (selectedSides.contains(SelectedSide.LEFT))
                    // The margin follows the finger directly and is held within the min and max
                    // limits; the right and bottom margins use the distance from the far side of
                    // v.
                    params.leftMargin = MathUtils.clamp(
                        event.x.toInt(),
                        minHorizontalPxMargin,
                        maxHorizontalPxMargin
                    )
                if (selectedSides.contains(SelectedSide.RIGHT))
                    params.rightMargin = MathUtils.clamp(
                        v.width - event.x.toInt(),
                        minHorizontalPxMargin,
                        maxHorizontalPxMargin
                    )
                if (selectedSides.contains(SelectedSide.BOTTOM))
                    params.bottomMargin = MathUtils.clamp(
                        v.height - event.y.toInt(),
                        minVerticalPxMargin,
                        maxVerticalPxMargin
                    )
                if (selectedSides.contains(SelectedSide.TOP))
                    params.topMargin = MathUtils.clamp(
                        event.y.toInt(),
                        minVerticalPxMargin,
                        maxVerticalPxMargin
                    )
                // Reassigning the params makes the view apply the new margins.
                backgroundImage.layoutParams = params
                updateImageBackground()

                // Each margin becomes a fraction of its allowed range, 0 at the minimum and 1 at
                // the maximum.
                val leftMargin = (params.leftMargin - minHorizontalPxMargin) / (1f * (maxHorizontalPxMargin - minHorizontalPxMargin))
                val rightMargin = (params.rightMargin - minHorizontalPxMargin) / (1f * (maxHorizontalPxMargin - minHorizontalPxMargin))
                val topMargin = (params.topMargin - minVerticalPxMargin) / (1f * (maxVerticalPxMargin - minVerticalPxMargin))
                val bottomMargin = (params.bottomMargin - minVerticalPxMargin) / (1f * (maxVerticalPxMargin - minVerticalPxMargin))

                // Maps the fraction to an inset that runs from 0.25 at the minimum margin down to
                // 0 at the maximum; for example, min 100, max 300 and margin 200 give fraction 0.5
                // and 0.125 before MathHelper.clamp.
                val left = MathHelper.clamp(0.25f - 0.25f * leftMargin, 0.25f)
                val right = MathHelper.clamp(0.25f - 0.25f * rightMargin, 0.25f)
                val top = MathHelper.clamp(0.25f - 0.25f * topMargin, 0.25f)
                val bottom = MathHelper.clamp(0.25f - 0.25f * bottomMargin, 0.25f)
                // onTapUp receives the four values on every move that reaches this point, not only
                // at touch-up.
                onTapUp(left, right, top, bottom)
                return true
            }
        }

        return false
    }

    /**
     * Cuts the region inside the current margins out of the full bitmap, using the margins
     * directly as bitmap pixel offsets. Bitmap.createBitmap throws if that region falls outside
     * the bitmap, so the margin limits must fit the bitmap's size.
     */
    fun updateImageBackground() {
        val params = backgroundImage.layoutParams as ConstraintLayout.LayoutParams
        val newBitmap =
            Bitmap.createBitmap(
                background,
                params.leftMargin,
                params.topMargin,
                background.width - params.leftMargin - params.rightMargin,
                background.height - params.topMargin - params.bottomMargin
            )
        backgroundImage.background = BitmapDrawable(newBitmap)
    }
}
