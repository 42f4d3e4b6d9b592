/*
 * Draws one beauty frame: resets the grid's positions from copypositions, lets renderGrid process
 * them, uploads them as the vertex buffer and draws the element grid.
 */
package com.telvivo.m2.opengl.view.drawframe;

import com.telvivo.m2.opengl.renderer.BaseSurfaceRender;
import com.telvivo.m2.opengl.shapes.ElementGrid;

public final class BeautyRenderFrame extends BaseDrawFrame {
    @Override
    public void drawFrame(BaseSurfaceRender drawer) {
        ElementGrid elementGrid = drawer.elementGrid;
        // The clone keeps copypositions untouched by renderGrid, so each frame starts again from
        // the stored positions.
        elementGrid.positions = (float[]) elementGrid.copypositions.clone();
        ElementGrid currentGrid = drawer.elementGrid;
        float[] positions = currentGrid.positions;

        // An empty position array skips the frame entirely.
        if (positions.length != 0) {
            drawer.renderGrid.drawGrid(positions, currentGrid.heightGrid, currentGrid.widthGrid);
            drawer.elementGrid.setVertexBuffer(drawer.elementGrid.positions);
            drawer.elementGrid.draw();
        }

    }
}
