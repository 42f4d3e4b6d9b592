package com.telvivo.m2.holder

import com.telvivo.m2.opengl.shapes.BaseGrid

class GridHolder<T: BaseGrid>() {
    /**
     * Null until a grid is set, and set back to null when the tool leaves.
     */
    var grid : T? = null
}
