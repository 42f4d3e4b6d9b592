/*
 * Wraps GLES30 calls that create, attach and delete textures, framebuffers and depth
 * renderbuffers, upload bitmaps, bind samplers, read pixels and build direct buffers, returning
 * small objects that carry the GL ids. Each call acts on the GL context current on the calling
 * thread. The framebuffer builders create a texture, bind a new framebuffer, attach it (plus a
 * depth renderbuffer or a second texture), check completeness and unbind the framebuffer, while
 * the texture helpers leave their texture bound. The caller owns the ids until it passes them to a
 * delete method. Incomplete framebuffers throw, but checkGlError only logs because
 * exceptionThrower is an empty lambda.
 */
package com.telvivo.m2.rendering.utils

import android.graphics.Bitmap
import android.opengl.GLES30
import android.opengl.GLU
import android.opengl.GLUtils
import android.util.Log
import android.util.Size
import com.telvivo.m2.core_utils.ext.TAG
import com.telvivo.m2.rendering.model.DepthBufferObject
import com.telvivo.m2.rendering.model.FrameBufferObject
import com.telvivo.m2.rendering.model.TextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferTwoTextureObject
import com.telvivo.m2.rendering.model.TexturedFrameBufferObject.FrameBufferWithDepthTextureObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import java.nio.ShortBuffer

/**
 * Keeps no state besides exceptionThrower; every method works through the current GL context and
 * its binding points.
 */
object GlUtils {
    /////////////////////////////////////
    // Texture
    /////////////////////////////////////
    fun createColorCubeTextureObject(image: Bitmap): TextureObject {
        // Sets NEAREST filtering and REPEAT wrapping on a new texture, then loadBitmapToTexture
        // rebinds it and uploads the bitmap as level 0 at the bitmap's own size; no mipmaps are
        // built, which the non-mipmap NEAREST min filter does not need.
        val textureObject = createColorCubeTextureObject()
        loadBitmapToTexture(textureObject, image)
        return textureObject
    }

    fun createTextureObject(image: Bitmap): TextureObject {
        // Same two steps, using the LINEAR, CLAMP_TO_EDGE texture from createTextureObject(); the
        // texture is left bound to GL_TEXTURE_2D.
        val renderTarget = createTextureObject()
        loadBitmapToTexture(renderTarget, image)
        return renderTarget
    }

    /////////////////////////////////////
    // Frame and Render Buffer
    /////////////////////////////////////
    fun createFrameBufferWithDepthObject(
        width: Int,
        height: Int,
        filter: Int
    ): FrameBufferWithDepthTextureObject {
        // Delegates with an 8-bit RGBA color texture and applies the caller's filter to both
        // minification and magnification.
        return createFrameBufferWithDepthObject(width,height,GLES30.GL_RGBA,GLES30.GL_UNSIGNED_BYTE,filter)
    }

    fun createFrameBufferWithDepthObject(
        viewportSize: Size
    ): FrameBufferWithDepthTextureObject {
        // Sizes the target to the viewport, e.g. a 1080x1920 Size gives a 1080x1920 color texture
        // and a depth renderbuffer of the same size.
        return createFrameBufferWithDepthObject(viewportSize.width,viewportSize.height,GLES30.GL_RGBA,GLES30.GL_UNSIGNED_BYTE,
            GLES30.GL_LINEAR)
    }

    fun createFrameBufferWithDepthObjectRGBA32F(
        width: Int,
        height: Int
    ): FrameBufferWithDepthTextureObject {
        // Uses GL_NEAREST because ES 3.0 does not make 32-bit float textures filterable without an
        // extension; the context must also make RGBA32F color-renderable (EXT_color_buffer_float),
        // otherwise the completeness check in the builder throws.
        return createFrameBufferWithDepthObject(width,height,GLES30.GL_RGBA32F,GLES30.GL_FLOAT,
            GLES30.GL_NEAREST)
    }

    /////////////////////////////////////
    // Frame Buffer
    /////////////////////////////////////
    fun createFrameBufferObject(
        viewportSize: Size
    ): TexturedFrameBufferObject.FrameBufferTextureObject {
        // Viewport-sized 8-bit RGBA target without depth, sampled with LINEAR filtering.
        return createFrameBufferObject(viewportSize.width,viewportSize.height,GLES30.GL_RGBA,GLES30.GL_UNSIGNED_BYTE,
            GLES30.GL_LINEAR)
    }

    fun createFrameBufferObjectRGBA32F(
        size: Size
    ): TexturedFrameBufferObject.FrameBufferTextureObject {
        // Float target sized from a Size, with NEAREST filtering for the same reason as
        // createFrameBufferWithDepthObjectRGBA32F.
        return createFrameBufferObject(size.width,size.height,GLES30.GL_RGBA32F,GLES30.GL_FLOAT,
            GLES30.GL_NEAREST)
    }

    fun createFrameBufferObjectRGBA32F(
        width: Int,
        height: Int
    ): TexturedFrameBufferObject.FrameBufferTextureObject {
        return createFrameBufferObject(width,height,GLES30.GL_RGBA32F,GLES30.GL_FLOAT,
            GLES30.GL_NEAREST)
    }

    fun createFrameBufferObjectNearest(
        width: Int,
        height: Int,
    ):  TexturedFrameBufferObject.FrameBufferTextureObject {
        // 8-bit RGBA target sampled without interpolation, so each lookup returns a single texel's
        // value.
        return createFrameBufferObject(width,height,GLES30.GL_RGBA,GLES30.GL_UNSIGNED_BYTE,
            GLES30.GL_NEAREST)
    }


    /**
     * Builds a framebuffer whose two RGBA8, LINEAR, CLAMP_TO_EDGE textures of the viewport size
     * sit at color attachments 0 and 1, so a fragment shader can write two outputs in one pass.
     * Unlike createFrameBufferObject, it runs no checkGlError calls and logs no status detail, and
     * it leaves the second texture bound to GL_TEXTURE_2D.
     */
    fun createDualOutputFBO(viewportSize: Size): FrameBufferTwoTextureObject {
        val buffers = IntArray(1)
        GLES30.glGenFramebuffers(1, buffers, 0)
        val frameBufferId = buffers.first()
        // The framebuffer must be bound before the attach calls below, since they act on whatever
        // is bound to GL_FRAMEBUFFER.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBufferId)

        // Create first texture for color attachment 0
        val firstTexture = createTextureObject(viewportSize.width, viewportSize.height)
        // Create second texture for color attachment 1
        val secondTexture = createTextureObject(viewportSize.width, viewportSize.height)

        // Attach first texture to color attachment 0
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D,
            firstTexture.id,
            0
        )

        // Attach second texture to color attachment 1
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT1,
            GLES30.GL_TEXTURE_2D,
            secondTexture.id,
            0
        )

        // Enable multiple render targets
        GLES30.glDrawBuffers(
            2,
            intArrayOf(
                GLES30.GL_COLOR_ATTACHMENT0,
                GLES30.GL_COLOR_ATTACHMENT1
            ),
            0
        )

        // The draw-buffer list set above is stored in this framebuffer object, so later binds
        // route shader outputs 0 and 1 without calling glDrawBuffers again. On an incomplete
        // status it throws while the new framebuffer is still bound.
        if (GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER) != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            throw java.lang.RuntimeException("Framebuffer not complete")
        }

        // Restores the default framebuffer so later draws do not land in these textures.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)

        return FrameBufferTwoTextureObject(
            FrameBufferObject(frameBufferId),
            firstTexture,
            secondTexture
        )
    }


    /**
     * keepTexture = true deletes only the framebuffer name, for callers that still sample the
     * texture; that texture then has to be freed later, e.g. with deleteTextureObject.
     */
    fun deleteFrameBufferObject(frameBuffer: TexturedFrameBufferObject.FrameBufferTextureObject, keepTexture: Boolean = false) {
        GLES30.glDeleteFramebuffers(1, intArrayOf(frameBuffer.frameBuffer.id), 0)
        if (!keepTexture) {
            GLES30.glDeleteTextures(1, intArrayOf(frameBuffer.texture.id), 0)
        }
    }

    /**
     * The depth renderbuffer is deleted in every case; keepTexture spares only the color texture.
     */
    fun deleteFrameBufferObject(frameBuffer: FrameBufferWithDepthTextureObject, keepTexture: Boolean = false) {
        GLES30.glDeleteFramebuffers(1, intArrayOf(frameBuffer.frameBuffer.id), 0)
        GLES30.glDeleteRenderbuffers(1, intArrayOf(frameBuffer.depthBuffer.id), 0)
        if (!keepTexture) {
            GLES30.glDeleteTextures(1, intArrayOf(frameBuffer.texture.id), 0)
        }
    }

    /**
     * keepTexture spares both textures together; this method cannot keep just one of them.
     */
    fun deleteFrameBufferTwoTextureObject(frameBuffer: FrameBufferTwoTextureObject, keepTexture: Boolean = false) {
        GLES30.glDeleteFramebuffers(1, intArrayOf(frameBuffer.frameBuffer.id), 0)
        if (!keepTexture) {
            GLES30.glDeleteTextures(1, intArrayOf(frameBuffer.texture.id), 0)
            GLES30.glDeleteTextures(1, intArrayOf(frameBuffer.secondTexture.id), 0)
        }
    }

    /////////////////////////////////////
    // Texture Creation
    /////////////////////////////////////
    fun createColorCubeTextureObject(): TextureObject {
        // Creates a texture with NEAREST filtering and REPEAT wrapping but no image storage; it
        // stays bound to GL_TEXTURE_2D on the active unit for the caller's upload.
        val textureIds = IntArray(1)
        GLES30.glGenTextures(1, textureIds, 0)
        checkGlError("glGenTextures")

        val textureId = textureIds[0]
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        checkGlError("glBindTexture $textureId")

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER,
            GLES30.GL_NEAREST
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER,
            GLES30.GL_NEAREST
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S,
            GLES30.GL_REPEAT
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T,
            GLES30.GL_REPEAT
        )

        return TextureObject(textureId)
    }

    /**
     * Uploads width x height RGBA texels of 32-bit floats, so buffer needs size.width *
     * size.height * 16 bytes, e.g. 4x2 texels take 128 bytes. The bytes reach GL unchanged, so the
     * floats must be stored in native byte order.
     */
    fun createOffsetMapTextureObject(buffer:ByteBuffer,size: Size): TextureObject {
        val textureObject = createTextureObject()
        // Android's GL binding reads from the buffer's current position, so rewinding makes the
        // upload start at the first texel.
        buffer.rewind()
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureObject.id)
        // Replaces the LINEAR filters set by createTextureObject, since RGBA32F is not filterable
        // in core ES 3.0; wrapping stays CLAMP_TO_EDGE.
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER,
            GLES30.GL_NEAREST)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER,
            GLES30.GL_NEAREST)
        // No checkGlError follows, so an upload error stays queued in GL until the next
        // checkGlError reports it.
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA32F, size.width,size.height, 0,
            GLES30.GL_RGBA, GLES30.GL_FLOAT, buffer)
        return textureObject
    }

    /**
     * Sets LINEAR filtering and CLAMP_TO_EDGE wrapping without allocating storage, so the texture
     * has no image until the caller uploads one, e.g. with loadBitmapToTexture; it remains bound
     * to GL_TEXTURE_2D.
     */
    fun createTextureObject(): TextureObject {
        val textureIds = IntArray(1)
        GLES30.glGenTextures(1, textureIds, 0)
        checkGlError("glGenTextures")

        val textureId = textureIds[0]
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        checkGlError("glBindTexture $textureId")

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE
        )
        checkGlError("glTexParameteri $textureId")
        return TextureObject(textureId)
    }

    /**
     * Same parameters as createTextureObject(), plus RGBA8 level-0 storage of width x height, e.g.
     * 1920x1080 reserves 8,294,400 bytes; createDualOutputFBO and withNewTexture use it as a
     * render target.
     */
    fun createTextureObject(
        width: Int, height: Int
    ): TextureObject {
        val textureIds = IntArray(1)
        GLES30.glGenTextures(1, textureIds, 0)
        checkGlError("glGenTextures")

        val textureId = textureIds[0]
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        checkGlError("glBindTexture $textureId")

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER,
            GLES30.GL_LINEAR
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER,
            GLES30.GL_LINEAR
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE
        )
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE
        )
        checkGlError("glTexParameteri $textureId")

        // Passing null allocates storage without uploading data, so texel contents are undefined
        // until something renders into them.
        GLES30.glTexImage2D(
            GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA8, width, height, 0,
            GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null
        )
        checkGlError("glTexImage2D $textureId")

        return TextureObject(textureId)
    }

    fun createFrameBufferObject(
        width: Int, height: Int,
        filter: Int
    ): TexturedFrameBufferObject.FrameBufferTextureObject {
        return createFrameBufferObject(width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, filter)
    }

    /**
     * General builder: a color texture of the given internal format and type with format GL_RGBA,
     * attached at color attachment 0 of a new framebuffer. internalFormat and type must form a
     * valid ES 3.0 pair with GL_RGBA, e.g. GL_RGBA with GL_UNSIGNED_BYTE or GL_RGBA32F with
     * GL_FLOAT; otherwise glTexImage2D leaves no image and the completeness check below throws.
     */
    fun createFrameBufferObject(
        width: Int,
        height: Int,
        internalFormat: Int,
        type: Int,
        filter: Int,
    ): TexturedFrameBufferObject.FrameBufferTextureObject {

        /////////////////////////////////////
        // Texture
        /////////////////////////////////////
        val textureIds = IntArray(1)
        GLES30.glGenTextures(1, textureIds, 0)
        checkGlError("glGenTextures")

        val textureId = textureIds[0]
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        checkGlError("glBindTexture $textureId")

        GLES30.glTexImage2D(
            GLES30.GL_TEXTURE_2D, 0, internalFormat, width, height, 0,
            GLES30.GL_RGBA, type, null
        )
        checkGlError("glTexImage2D")

        // The single filter value goes to both min and mag; a mipmap min filter would make this
        // one-level texture incomplete for sampling.
        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, filter
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, filter
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE
        )
        checkGlError("glTexParameteri")

        /////////////////////////////////////
        // Frame Buffer
        /////////////////////////////////////
        val buffers = IntArray(1)
        GLES30.glGenFramebuffers(1, buffers, 0)
        checkGlError("glGenFramebuffers")
        val frameBuffer = buffers.first()
        // Binding makes the following attach and status calls apply to this framebuffer.
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer)
        checkGlError("glBindFramebuffer")

        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, textureId,
            0
        )
        checkGlError("glFramebufferTexture2D")


        // glCheckFramebufferStatus tests the framebuffer bound to GL_FRAMEBUFFER; any status other
        // than complete is logged through specifyFrameBufferStatus and thrown, leaving the new
        // framebuffer and texture bound.
        val frameBufferStatus = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER)
        if (frameBufferStatus != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, specifyFrameBufferStatus(frameBufferStatus))
            throw RuntimeException("GL FRAME BUFFER ERROR")
        }
        // Unbinds the texture and the framebuffer so later texture setup or draws do not touch
        // this target.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        return TexturedFrameBufferObject.FrameBufferTextureObject(
            FrameBufferObject(frameBuffer),
            TextureObject(textureId)
        )
    }

    /**
     * Same as the five-argument createFrameBufferObject, plus a DEPTH_COMPONENT16 renderbuffer of
     * width x height on the depth attachment, which gives depth testing a buffer while drawing
     * into the texture.
     */
    fun createFrameBufferWithDepthObject(
        width: Int,
        height: Int,
        internalFormat: Int,
        type: Int,
        filter: Int
    ): FrameBufferWithDepthTextureObject {

        /////////////////////////////////////
        // Texture
        /////////////////////////////////////
        val textureIds = IntArray(1)
        GLES30.glGenTextures(1, textureIds, 0)
        checkGlError("glGenTextures")

        val textureId = textureIds[0]
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        checkGlError("glBindTexture $textureId")

        GLES30.glTexImage2D(
            GLES30.GL_TEXTURE_2D, 0, internalFormat, width, height, 0,
            GLES30.GL_RGBA, type, null
        )
        checkGlError("glTexImage2D")

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, filter
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, filter
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE
        )

        GLES30.glTexParameteri(
            GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE
        )
        checkGlError("glTexParameteri")

        /////////////////////////////////////
        // Frame Buffer
        /////////////////////////////////////
        val buffers = IntArray(1)
        GLES30.glGenFramebuffers(1, buffers, 0)
        checkGlError("glGenFramebuffers")
        val frameBuffer = buffers.first()
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer)
        checkGlError("glBindFramebuffer")

        /////////////////////////////////////
        // Render Buffer
        /////////////////////////////////////
        val renderBuffers = IntArray(1)
        GLES30.glGenRenderbuffers(1, renderBuffers, 0)
        checkGlError("glGenRenderbuffers")
        val depthBuffer = renderBuffers.first()

        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, depthBuffer)
        checkGlError("glBindRenderbuffer")

        // 16-bit depth sized to match the color texture; storage must exist before the
        // completeness check, which rejects an attachment without an image.
        GLES30.glRenderbufferStorage(
            GLES30.GL_RENDERBUFFER, GLES30.GL_DEPTH_COMPONENT16,
            width, height
        )
        checkGlError("glRenderbufferStorage")

        GLES30.glFramebufferRenderbuffer(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_DEPTH_ATTACHMENT, GLES30.GL_RENDERBUFFER, depthBuffer
        )
        checkGlError("glFramebufferRenderbuffer")

        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, textureId,
            0
        )
        checkGlError("glFramebufferTexture2D")


        // Checked only after both attachments are in place; on failure the exception leaves this
        // framebuffer and its renderbuffer bound.
        val frameBufferStatus = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER)
        if (frameBufferStatus != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, specifyFrameBufferStatus(frameBufferStatus))
            throw RuntimeException("GL FRAME BUFFER ERROR")
        }

        // Clears all three bindings so later GL work does not modify this target.
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
        GLES30.glBindRenderbuffer(GLES30.GL_RENDERBUFFER, 0)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        return FrameBufferWithDepthTextureObject(
            FrameBufferObject(frameBuffer),
            DepthBufferObject(depthBuffer),
            TextureObject(textureId)
        )
    }

    /**
     * An empty lambda stored in a val, so each call through it does nothing and checkGlError
     * returns normally after logging.
     */
    val exceptionThrower: (String) -> Unit = { }
    /**
     * glGetError returns and clears one error flag per call. When a flag is set, this logs the
     * message with the hex code and the GLU description, then dumps the renderer, vendor, version,
     * the first 100 characters of the extensions and the bound framebuffer, and finally drains any
     * further flags.
     */
    fun checkGlError(message: String) {
        val error = GLES30.glGetError()
        if (error != GLES30.GL_NO_ERROR) {
            val errorMsg = "$message: glError 0x${Integer.toHexString(error)} (${GLU.gluErrorString(error)})"
            Log.e(TAG, errorMsg)
            // Log additional debugging info
            Log.d(TAG, "=== start OpenGL diagnostic ===")

            // A null renderer string is treated as a lost context: the vendor, version and
            // extension queries still run, but the framebuffer probe and the drain below are
            // skipped.
            val renderer = GLES30.glGetString(GLES30.GL_RENDERER)
            if (renderer == null) {
                exceptionThrower("DEAD GL CONTEXT")
            }
            val vendor = GLES30.glGetString(GLES30.GL_VENDOR)
            val version = GLES30.glGetString(GLES30.GL_VERSION)
            val extensions = GLES30.glGetString(GLES30.GL_EXTENSIONS)

            Log.d(TAG, "Renderer: $renderer")
            Log.d(TAG, "Vendor: $vendor")
            Log.d(TAG, "Version: $version")
            // coerceAtMost keeps substring in range when the list is shorter than 100 characters,
            // and ?. skips it when the string is null.
            Log.d(TAG, "Extensions: ${extensions?.substring(0, extensions.length.coerceAtMost(100))}...")

            // Check if FBO is still bound correctly
            if (renderer != null) { // Only if GL is still responsive
                val boundFBO = IntArray(1)
                GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, boundFBO, 0)
                Log.d(TAG, "Current FBO bound: ${boundFBO[0]}")

                // Draining every remaining flag keeps the next checkGlError from reporting an
                // error raised before this call.
                var pendingError = GLES30.glGetError()
                if (pendingError != GLES30.GL_NO_ERROR) {
                    while (pendingError != GLES30.GL_NO_ERROR) {
                        Log.e(TAG,"Pending error in queue: 0x${Integer.toHexString(pendingError)}")
                        pendingError = GLES30.glGetError()
                    }
                } else {
                    Log.d(TAG,"No pending errors")
                }

                Log.d(TAG, "=== end OpenGL diagnostic ===")
            }

            exceptionThrower(message)
        }
    }

    /**
     * Member extension, so it can be used only inside GlUtils or where GlUtils is in scope, e.g.
     * within with(GlUtils).
     */
    fun TextureObject.delete() {
        return deleteTextureObject(this)
    }

    @JvmName("createBitmapTextureObject")
    fun Bitmap.createTextureObject(): TextureObject = createTextureObject(this)

    /**
     * Renamed for the same JVM signature clash with createColorCubeTextureObject(image: Bitmap).
     */
    @JvmName("createBitmapColorCubeTextureObject")
    fun Bitmap.createColorCubeTextureObject(): TextureObject = createColorCubeTextureObject(this)

    /**
     * Forwards to deleteFrameBufferObject, which deletes the framebuffer and the depth
     * renderbuffer and, unless keepTexture is true, the color texture.
     */
    fun FrameBufferWithDepthTextureObject.delete(keepTexture: Boolean = false) {
        deleteFrameBufferObject(this, keepTexture)
    }

    /**
     * Replaces the color attachment with a new RGBA8, LINEAR texture of width x height, whatever
     * format and filter the old texture had. The old texture is no longer attached here but is not
     * deleted, so the caller still owns it. The depth renderbuffer keeps its original size, and
     * this framebuffer and the new texture are left bound on return.
     */
    fun FrameBufferWithDepthTextureObject.withNewTexture(
        width: Int, height: Int
    ): FrameBufferWithDepthTextureObject {
        val textureObject = createTextureObject(width, height)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, this.frameBuffer.id)
        checkGlError("glBindFramebuffer")
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureObject.id)
        checkGlError("glBindTexture")
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, textureObject.id,
            0
        )
        checkGlError("glFramebufferTexture2D")
        // Checked after the swap; on failure the framebuffer stays bound with the new texture
        // attached.
        val frameBufferStatus = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER)
        if (frameBufferStatus != GLES30.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, specifyFrameBufferStatus(frameBufferStatus))
            throw RuntimeException("GL FRAME BUFFER ERROR")
        }
        // The copy shares the framebuffer and depth ids with the receiver, so calling delete on
        // either one frees them for both.
        return this.copy(
            texture = textureObject
        )
    }

    /**
     * A null texture returns without a GL call; glDeleteTextures itself ignores id 0 and unknown
     * names.
     */
    fun deleteTextureObject(texture: TextureObject?) {
        texture ?: return
        GLES30.glDeleteTextures(1, intArrayOf(texture.id), 0)
    }

    /**
     * GLUtils.texImage2D takes the internal format, size and pixel type from the bitmap and
     * uploads level 0; the texture remains bound to GL_TEXTURE_2D afterwards.
     */
    fun loadBitmapToTexture(texture: TextureObject, bitmap: Bitmap) {
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture.id)
        GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
        checkGlError("texImage2D")
    }

    /**
     * Reads an RGBA block the size of the current viewport from the framebuffer bound for reading,
     * starting at (0, 0) rather than at the viewport origin, into an ARGB_8888 bitmap. GL returns
     * the bottom row first, so the bitmap's top row is the framebuffer's bottom row.
     */
    fun readGlResult(): Bitmap {
        val viewport = IntBuffer.allocate(4)
        GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, viewport)
        // Indices 2 and 3 of GL_VIEWPORT are width and height; indices 0 and 1 hold the x and y
        // origin, which are not used here.
        val size = Size(viewport.get(2), viewport.get(3))

        // Four bytes per pixel, e.g. a 1080x1920 viewport needs 8,294,400 bytes.
        val pixelBuffer = ByteBuffer.allocateDirect(size.width * size.height * 4)
            .order(ByteOrder.nativeOrder())
        pixelBuffer.rewind()

        GLES30.glReadPixels(
            0,  // x offset
            0,  // y offset
            size.width,  // width
            size.height,  // height
            GLES30.GL_RGBA,
            GLES30.GL_UNSIGNED_BYTE,
            pixelBuffer  // Use the non-nullable buffer
        )
        val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        // copyPixelsFromBuffer reads from the buffer's position, so the position is reset to 0
        // first; an ARGB_8888 bitmap stores bytes in R, G, B, A order, which matches GL_RGBA with
        // GL_UNSIGNED_BYTE.
        bitmap.copyPixelsFromBuffer(pixelBuffer.rewind())

        return bitmap
    }

    /**
     * Maps index onto a texture unit with index % 32, e.g. index 33 uses GL_TEXTURE1, while a
     * negative index gives a negative remainder and so an invalid unit. glUniform1i targets the
     * program in use, so glUseProgram must come first, and the chosen unit stays active
     * afterwards.
     */
    fun setupSampler(index: Int, location: Int, textureId: Int) {
        val safeIndex = index % 32
        val texture = GLES30.GL_TEXTURE0 + safeIndex
        GLES30.glActiveTexture(texture)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId)
        GLES30.glUniform1i(location, safeIndex)
        checkGlError("setupSampler[$index]")
    }
    /**
     * Overload that passes the TextureObject's id.
     */
    fun setupSampler(index: Int, location: Int,texture: TextureObject) {
        setupSampler(index,location,texture.id)
    }

    /**
     * Binds texture to texture unit 0 and points the sampler at location to it.
     */
    fun textureUnit0(location: Int, texture: TextureObject) = setupSampler(0, location, texture)

    /**
     * Binds texture to texture unit 1 and points the sampler at location to it.
     */
    fun textureUnit1(location: Int, texture: TextureObject) = setupSampler(1, location, texture)

    /**
     * A direct, native-order buffer holding values, rewound for GL to read.
     */
    fun createFloatBuffer(values: FloatArray): FloatBuffer = ByteBuffer
        .allocateDirect(values.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(values)
        .also { it.rewind() }

    /**
     * Like createFloatBuffer but for 16-bit values at two bytes each, e.g. 6 shorts take 12 bytes.
     */
    fun createShortBuffer(values: ShortArray): ShortBuffer = ByteBuffer
        .allocateDirect(values.size * 2)
        .order(ByteOrder.nativeOrder())
        .asShortBuffer()
        .put(values)
        .also { it.rewind() }

    /**
     * Turns a glCheckFramebufferStatus result into a log message; GL_FRAMEBUFFER_COMPLETE and any
     * unlisted code fall to the else branch, which reports the raw code.
     * GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS is reachable through GLES30 because GLES30 extends
     * GLES20.
     */
    fun specifyFrameBufferStatus(frameBufferStatus: Int): String {
        return when (frameBufferStatus) {
            GLES30.GL_FRAMEBUFFER_UNSUPPORTED ->
                "The combination of internal formats of the attached images violates an implementation-dependent set of restrictions."

            GLES30.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS ->
                "Not all attached images have the same width and height."

            GLES30.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT ->
                "Not all framebuffer attachment points are framebuffer attachment complete. This means that at least one attachment point with a renderbuffer or texture attached has its attached object no longer in existence or has an attached image with a width or height of zero, or the color attachment point has a non-color-renderable image attached, or the depth attachment point has a non-depth-renderable image attached, or the stencil attachment point has a non-stencil-renderable image attached. \n" +
                        "Color-renderable formats include GL_RGBA4, GL_RGB5_A1, and GL_RGB565. GL_DEPTH_COMPONENT16 is the only depth-renderable format. GL_STENCIL_INDEX8 is the only stencil-renderable format."

            GLES30.GL_FRAMEBUFFER_UNDEFINED ->
                "Specified framebuffer is the default read or draw framebuffer, but the default framebuffer does not exist"

            GLES30.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT ->
                "No images are attached to the framebuffer"

            else ->
                "Incorrect argument passed, code $frameBufferStatus"
        }
    }
}
