/*
 * Acts as a shared registry for the editor's drawing pieces: one zoom manager, one surface manager
 * per editing tool and a renderer wrapper, each in a mutable nullable slot. Code that reads a slot
 * must handle null, because the holder does no checking or locking and any caller can replace or
 * clear a slot at any time.
 */
package com.telvivo.m2.holder

import com.telvivo.m2.opengl.view.manager.AdjustSurfaceManager
import com.telvivo.m2.opengl.view.manager.AiBeautySurfaceManager
import com.telvivo.m2.opengl.view.manager.BackgroundSurfaceManager
import com.telvivo.m2.opengl.view.manager.EyesSurfaceManager
import com.telvivo.m2.opengl.view.manager.FiltersSurfaceManager
import com.telvivo.m2.opengl.view.manager.HairColorSurfaceManager
import com.telvivo.m2.opengl.view.manager.HairstyleSurfaceManager
import com.telvivo.m2.opengl.view.manager.MakeupSurfaceManager
import com.telvivo.m2.opengl.view.manager.RetouchSurfaceManager
import com.telvivo.m2.opengl.view.manager.SkinSurfaceManager
import com.telvivo.m2.opengl.view.manager.UncropSurfaceManager
import com.telvivo.m2.ui.manager.SurfaceZoomManager

/**
 * Every property is null until the editor's views set it, and is set back to null when they go.
 */
class SurfaceHolder() {
    var surfaceZoomManager : SurfaceZoomManager? = null
    var filterSurfaceManager : FiltersSurfaceManager? = null
    var aiBeautySurfaceManager : AiBeautySurfaceManager? = null
    var retouchSurfaceManager : RetouchSurfaceManager? = null
    var backgroundSurfaceManager : BackgroundSurfaceManager? = null
    var makeupSurfaceManager : MakeupSurfaceManager? = null
    var adjustSurfaceManager : AdjustSurfaceManager? = null
    var hairstyleSurfaceManager : HairstyleSurfaceManager? = null
    var hairColorSurfaceManager : HairColorSurfaceManager? = null
    var eyesSurfaceManager : EyesSurfaceManager? = null
    /**
     * Bundles the renderer with its GL view and touch source; every other slot holds a single
     * manager.
     */
    var rendererWrapper : SurfaceRendererWrapper? = null
    var uncropSurfaceManager : UncropSurfaceManager? = null
    var skinSurfaceManager : SkinSurfaceManager? = null
}
