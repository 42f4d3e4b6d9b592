package com.telvivo.m2.data.di

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.RemoteInpaintConfig

/**
 * The inpaint settings per tool that remote inpaint requests send; a tool without an entry uses
 * RemoteInpaintConfigProvider.DEFAULT_CONFIG.
 */
interface InpaintConfigProvider {
    val configs: Map<EditorToolTypes, RemoteInpaintConfig>
}

/**
 * The inpaint entries come first; a ControlNet entry for the same tool replaces them.
 */
class InpaintConfigProviderImpl(
    private val getInpaintConfig: () -> Map<EditorToolTypes, RemoteInpaintConfig>,
    private val getControlNetConfig: () -> Map<EditorToolTypes, RemoteInpaintConfig>,
) : InpaintConfigProvider {
    override val configs: Map<EditorToolTypes, RemoteInpaintConfig> by lazy {
        getInpaintConfig() + getControlNetConfig()
    }
}

/** Per-tool inpaint settings; none of the tools has an entry of its own. */
object DefaultInpaintConfig : Map<EditorToolTypes, RemoteInpaintConfig> by emptyMap()

/** Per-tool ControlNet settings; none of the tools has one. */
object DefaultControlNetConfig : Map<EditorToolTypes, RemoteInpaintConfig> by emptyMap()
