/*
 * Interface with paired calls for turning the original filter on and off.
 */
package com.telvivo.m2.opengl.view.manager

interface OriginalFilterActivator {

    fun activateOriginalFilter()

    fun deactivateOriginalFilter()

}
