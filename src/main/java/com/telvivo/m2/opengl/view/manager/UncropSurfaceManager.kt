/*
 * Groups the surface calls to set up uncrop tools and activate one, possibly null.
 */
package com.telvivo.m2.opengl.view.manager

import com.telvivo.m2.core_common.model.EditorTool

interface UncropSurfaceManager {
    fun initUncropTools()
    fun activateUncropTool(tool: EditorTool.MutableTool?)

}
