/*
 * Interface for setting up beautify rendering from detected data, a set of tool configs, a chosen
 * tool and an Int opacity, and for changing one tool's opacity later.
 */
package com.telvivo.m2.opengl.view.manager

import com.telvivo.m2.model.items.BeautifyDetectedData
import com.telvivo.m2.opengl.renderer.beautify.BeautifyRenderConfig
import com.telvivo.m2.opengl.renderer.beautify.BeautifyRenderType

interface BeautifySurfaceManager {

    fun initBeautifyTools(
        detectedData: BeautifyDetectedData,
        availableTools: Set<BeautifyRenderConfig>,
        tool: BeautifyRenderType,
        opacity: Int
    )

    fun setBeautifyToolOpacity(tool: BeautifyRenderType, opacity: Int)

}
