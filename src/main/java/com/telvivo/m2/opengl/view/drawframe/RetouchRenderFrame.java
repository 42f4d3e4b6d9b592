/*
 * A frame strategy that hands retouch drawing entirely to the renderer's onDrawRetouchFrame.
 */
package com.telvivo.m2.opengl.view.drawframe;

import com.telvivo.m2.opengl.renderer.BaseSurfaceRender;

public final class RetouchRenderFrame extends BaseDrawFrame {
    @Override
    public void drawFrame(BaseSurfaceRender drawer) {
        drawer.onDrawRetouchFrame();
    }
}
