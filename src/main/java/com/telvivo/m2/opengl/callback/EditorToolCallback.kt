/*
 * Lets a listener hear when an EditorTool starts and when it is applied.
 */
package com.telvivo.m2.opengl.callback

import com.telvivo.m2.tools_common.model.EditorTool

interface EditorToolCallback {

    fun toolStarted(tool: EditorTool)

    fun toolApplied(tool: EditorTool)
}
