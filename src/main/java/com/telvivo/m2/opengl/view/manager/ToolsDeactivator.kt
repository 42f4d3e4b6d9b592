/*
 * Interface with one call that deactivates tools.
 */
package com.telvivo.m2.opengl.view.manager

interface ToolsDeactivator {

    fun deactivateTools()

}
