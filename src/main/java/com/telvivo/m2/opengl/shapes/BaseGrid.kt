/*
 * Base for GL-drawn grids: each owns a texture built from the constructor bitmap and a
 * subclass-supplied draw(). release() deletes that texture, so overriding releases must call
 * super.release().
 */
package com.telvivo.m2.opengl.shapes

import android.graphics.Bitmap
import android.opengl.GLES20
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils

abstract class BaseGrid(initialImage: Bitmap) : Releasable {

    var originalTexture: TextureObject = GlUtils.createTextureObject(initialImage)

    abstract fun draw()

    override fun release() {
        GlUtils.deleteTextureObject(originalTexture)
    }

    /**
     * Turns off the given vertex attribute arrays once a draw is done.
     */
    protected fun disableVertexAttribArrays(vararg attributes: Int) {
        attributes.forEach { GLES20.glDisableVertexAttribArray(it) }
    }
}
