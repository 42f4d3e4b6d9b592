/*
 * A no-op grid: drawGrid changes nothing and both centers stay zero, so no effect is needed.
 */
package com.telvivo.m2.opengl.renderer.sculpt

import com.telvivo.m2.core_common.model.Vector

class EmptyRenderGrid : BaseSculptRenderGrid() {
    init {
        leftCenter = Vector(0f)
        rightCenter = Vector(0f)
    }

    override fun drawGrid(positions: FloatArray, height: Float, width: Float) {
        // Empty module
    }
}
