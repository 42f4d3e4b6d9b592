/*
 * Each frame restores grid positions from their copy, lets the sculpt grid change them, writes
 * them to the vertex buffer and draws; empty positions draw nothing.
 */
package com.telvivo.m2.opengl.view.drawframe

import com.telvivo.m2.opengl.renderer.BaseSurfaceRender

class SculptRenderFrame(): BaseDrawFrame() {

    override fun drawFrame(renderer: BaseSurfaceRender) {
        val grid = renderer.elementGrid
        // copyOf gives gpositions a new array, so changes to it do not reach gcopypositions.
        grid.gpositions =  grid.gcopypositions.copyOf()
        val copyPositions = grid.gpositions
        if (copyPositions.isNotEmpty()) {
            renderer.sculptRenderGrid.drawGrid(copyPositions, grid.heightGrid, grid.widthGrid)
            val updatedGrid = renderer.elementGrid
            val updatedPositions = updatedGrid.gpositions
            updatedGrid.gvertexBuffer.put(updatedPositions, 0, updatedPositions.size)
            // flip sets limit to the end of the put and position to zero for reading.
            updatedGrid.gvertexBuffer.flip()
            renderer.elementGrid.draw()
        }
    }

}
