/*
 * Merges four inpaint config tables into one map at construction and looks tools up in it, falling
 * back to a shared default.
 */
package com.telvivo.m2.data.provider

import com.telvivo.m2.core_common.model.EditorToolTypes
import com.telvivo.m2.core_common.model.RemoteInpaintConfig
import com.telvivo.m2.data.configs.inpaint.aiRemoveInpaintConfigs
import com.telvivo.m2.data.di.InpaintConfigProvider
import com.telvivo.m2.data.configs.inpaint.fixInpaintConfigs
import com.telvivo.m2.data.configs.inpaint.hairstyleInpaintConfigs
import com.telvivo.m2.data.configs.inpaint.musclesInpaintConfigs

class RemoteInpaintConfigProvider : InpaintConfigProvider {

    override val configs: MutableMap<EditorToolTypes, RemoteInpaintConfig> = mutableMapOf()

    /**
     * putAll overwrites existing keys, so for a tool type present in several tables the later
     * table wins, and fix entries override all the others.
     */
    init {
        configs.putAll(hairstyleInpaintConfigs)
        configs.putAll(musclesInpaintConfigs)
        configs.putAll(aiRemoveInpaintConfigs)
        configs.putAll(fixInpaintConfigs)
    }

    fun get(type: EditorToolTypes): RemoteInpaintConfig {
        // Unknown types get the one shared DEFAULT_CONFIG instance, never null.
        return configs[type] ?: DEFAULT_CONFIG
    }

    companion object {
        @JvmField
        val DEFAULT_CONFIG = RemoteInpaintConfig("", "")
    }
}
