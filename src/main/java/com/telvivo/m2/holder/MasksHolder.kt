/*
 * Keeps one bitmap mask per editor category. Five categories start with a blank 1x1 bitmap.
 * setMask replaces an entry, and getMask returns it.
 */
package com.telvivo.m2.holder

import android.graphics.Bitmap
import androidx.core.graphics.createBitmap
import com.telvivo.m2.core_common.model.EditorCategoryTypes

class MasksHolder {

    private val initialCategories = arrayOf(
        EditorCategoryTypes.HAIR_COLOR,
        EditorCategoryTypes.BACKGROUND,
        EditorCategoryTypes.EYES,
        EditorCategoryTypes.MAKEUP,
        EditorCategoryTypes.BODY
    )

    private val masks = mutableMapOf<EditorCategoryTypes, Bitmap>().apply {
        repeat(initialCategories.size) {
            this[initialCategories[it]] = createBitmap(1, 1)
        }
    }

    /** Returns the mask for the specified category, or a blank 1x1 bitmap if none is set. */
    fun getMask(category: EditorCategoryTypes): Bitmap {
        // The fallback is not stored, so each miss creates a new blank bitmap.
        return masks[category] ?: createBitmap(1, 1)
    }

    fun setMask(category: EditorCategoryTypes, mask: Bitmap) {
        masks[category] = mask
    }
}
