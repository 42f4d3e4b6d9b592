package com.telvivo.m2.ui.editor.tools

import com.telvivo.m2.model.items.RetouchToolConfig

/**
 * What the retouch view model hands to RetouchSurfaceManager.initRetouchTool: called once the
 * surface has prepared the tool.
 */
typealias RetouchToolsEndPreparingListener = (RetouchToolConfig) -> Unit
