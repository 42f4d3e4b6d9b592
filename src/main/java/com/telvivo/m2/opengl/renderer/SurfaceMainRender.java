/*
 * Renderer that, when constructed, reads the main vertex and fragment shader sources from assets
 * using the application context and keeps them together as a ShadersSources pair. Ending a
 * screenshot is delegated to the inherited element grid.
 */
package com.telvivo.m2.opengl.renderer;

import com.telvivo.m2.FaceApplication;
import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.rendering.utils.ShaderHelper;

public class SurfaceMainRender extends BaseSurfaceRender {
    //*****Shaders source*******//
    public final ShadersSources mainGridSources;

    public SurfaceMainRender() {
        String vertexMain = ShaderHelper.loadStringFromAssetFile(FaceApplication.Companion.context(),
                "shaders/main_vs.txt");
        String fragmentMain = ShaderHelper.loadStringFromAssetFile(FaceApplication.Companion.context(),
                "shaders/main_fs.txt");
        mainGridSources = new ShadersSources(vertexMain, fragmentMain);
    }

    @Override
    public final void endScreenShot() {
        elementGrid.endScreenShot();
    }

}
