/*
 * Wraps an offset-map texture built from a buffer and size when constructed, and deletes that
 * texture on release.
 */
package com.telvivo.m2.rendering.model.offset_map

import android.util.Size
import com.telvivo.m2.core_utils.Releasable
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.utils.GlUtils
import java.nio.ByteBuffer

class OffsetMapTextureObject(
    buffer: ByteBuffer,
    size: Size,
) : Releasable {
    /**
     * Built once in the constructor; the buffer and size are not kept as fields.
     */
    val texture: TextureObject = GlUtils.createOffsetMapTextureObject(buffer, size)

    override fun release() {
        GlUtils.deleteTextureObject(texture)
    }
}
