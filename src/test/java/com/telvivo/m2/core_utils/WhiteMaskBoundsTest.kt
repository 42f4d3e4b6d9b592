/*
 * Checks how BitmapUtils.getBoundingBoxByWhiteMask boxes the white pixels of a black 8x6 mask. A
 * grey pixel does not count, and a mask with no white at all gives a box whose right and bottom
 * lie before its left and top.
 */
package com.telvivo.m2.core_utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhiteMaskBoundsTest {
    private fun mask() = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }

    @Test
    fun boxHoldsEveryWhitePixelAndEmptyMaskGivesInvertedBox() {
        val mask = mask().apply {
            setPixel(2, 1, Color.WHITE)
            setPixel(5, 4, Color.WHITE)
            setPixel(7, 5, Color.DKGRAY)
        }
        // White at (2, 1) and (5, 4) gives left 2 and top 1, with right and bottom one past the
        // far pixel: 5 + 1 = 6 and 4 + 1 = 5.
        assertEquals(Rect(2, 1, 6, 5), BitmapUtils.getBoundingBoxByWhiteMask(mask))
        // A lone white pixel is a one-pixel box.
        assertEquals(Rect(3, 2, 4, 3), BitmapUtils.getBoundingBoxByWhiteMask(mask().apply { setPixel(3, 2, Color.WHITE) }))

        val empty = BitmapUtils.getBoundingBoxByWhiteMask(mask())
        assertTrue(empty.right < empty.left && empty.bottom < empty.top)
    }
}
