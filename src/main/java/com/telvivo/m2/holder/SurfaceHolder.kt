package com.telvivo.m2.holder

import com.telvivo.m2.opengl.view.MainSurfaceView
import com.telvivo.m2.ui.editor.MainViewFragment

/**
 * Every property is lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException; each must be set before use.
 */
class SurfaceHolder() {
    lateinit var surfaceZoomManager : MainViewFragment
    lateinit var filterSurfaceManager : MainSurfaceView
    lateinit var aiBeautySurfaceManager : MainSurfaceView
    lateinit var retouchSurfaceManager : MainSurfaceView
    lateinit var backgroundSurfaceManager : MainSurfaceView
    lateinit var makeupSurfaceManager : MainSurfaceView
    lateinit var adjustSurfaceManager : MainSurfaceView
    lateinit var hairstyleSurfaceManager : MainSurfaceView
    lateinit var hairColorSurfaceManager : MainSurfaceView
    lateinit var eyesSurfaceManager : MainSurfaceView
    lateinit var rendererWrapper : SurfaceRendererWrapper
    lateinit var uncropSurfaceManager : MainSurfaceView
}
