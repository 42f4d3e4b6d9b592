/*
 * Render frame that passes touch positions to the grid and then draws it.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.TouchDataGetter
import com.telvivo.m2.opengl.renderer.BaseSurfaceRender
import com.telvivo.m2.opengl.shapes.ChangePositionHandler

class ReshapeRenderFrame(
    val touchDataGetter: TouchDataGetter
): BaseDrawFrame() {

    /**
     * The as? cast skips touch handling when the grid is not a ChangePositionHandler, but the grid
     * is still drawn.
     */
    override fun drawFrame(renderer: BaseSurfaceRender) {
        (renderer.elementGrid as? ChangePositionHandler)?.handleTouch(
            touchDataGetter.getMousePositions()
        )
        renderer.elementGrid.draw()
    }

}
