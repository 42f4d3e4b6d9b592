package com.telvivo.m2.holder

import com.telvivo.m2.opengl.shapes.BaseGrid
import com.telvivo.m2.opengl.shapes.MakeupGrid

class GridHolder<T: BaseGrid>() {
    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var grid : MakeupGrid
}
