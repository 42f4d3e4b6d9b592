/*
 * Surface sizing steps; only ChangeSize carries a target width and height.
 */
package com.telvivo.m2.model

sealed class SurfaceSizeState{
        data object Idle : SurfaceSizeState()
        data object Prepare : SurfaceSizeState()
        data class ChangeSize(val width : Int, val height : Int) : SurfaceSizeState()
    }
