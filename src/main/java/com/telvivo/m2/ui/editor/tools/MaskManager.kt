/*
 * Declares the mask-editing operations an editor calls: brush size and instrument, scale lookup,
 * saving, and pressing or releasing the original filter.
 */
package com.telvivo.m2.ui.editor.tools

import com.telvivo.m2.model.enums.BrushInstrumentType

interface MaskManager {
    fun changeBrushSize(size: Float)
    fun getCurrentScale(): Float
    fun saveChanges()
    fun selectInstrument(instrumentType: BrushInstrumentType)
    fun originalFilterPressed()
    fun originalFilterUnpressed()
}
