/*
 * Each frame, hands the latest touch data to the current main grid if that grid handles position
 * changes, then draws the grid.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.TouchDataGetter
import com.telvivo.m2.opengl.renderer.MainSurfaceRenderer
import com.telvivo.m2.opengl.shapes.ChangePositionHandler

internal class BrushRenderFrame(val touchDataGetter: TouchDataGetter) : BaseDrawFrame {
    override fun drawFrame(renderer: MainSurfaceRenderer) {
        // Any other grid type skips touch handling and is only drawn.
        if (renderer.currentMainGrid is ChangePositionHandler<*>) {
            (renderer.currentMainGrid as ChangePositionHandler<*>).handleTouch(touchDataGetter.touchData)
        }
        renderer.currentMainGrid.draw()
    }
}
