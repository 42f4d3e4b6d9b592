/*
 * Defers body grid setup: the constructor keeps a reference to each input, and run later hands
 * them unchanged to BaseSurfaceView.initBodyGrid.
 */
package com.telvivo.m2.opengl.view

import android.content.Context
import android.graphics.Bitmap

import com.telvivo.m2.holder.GridHolder
import com.telvivo.m2.holder.MasksHolder
import com.telvivo.m2.model.items.BodyDetectedData

internal class BodyGridRunnable(
    private val gridHolder: GridHolder, private val context: Context,
    private val view: BaseSurfaceView,
    private val originalImage: Bitmap,
    private val bodyData: BodyDetectedData,
    private val renderConfigs: Set<BodyShapeParameter>,
    private val masksHolder: MasksHolder
) : Runnable {
    /**
     * Nothing happens at construction; the grid is built only when the holder of this Runnable
     * calls run, on that caller's thread.
     */
    override fun run() {
        view.initBodyGrid(gridHolder, context, originalImage, bodyData, renderConfigs, masksHolder)
    }
}
