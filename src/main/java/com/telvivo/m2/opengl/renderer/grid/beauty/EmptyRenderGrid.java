/*
 * No-op deformer that leaves the vertex array unchanged and never reads an effect.
 */
package com.telvivo.m2.opengl.renderer.grid.beauty;

public final class EmptyRenderGrid extends BeautyRenderGrid {

    @Override
    public void drawGrid(float[] vertexArray, float row, float column) {
    }
}
