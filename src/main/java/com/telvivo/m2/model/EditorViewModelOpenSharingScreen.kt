/*
 * Prepares the editor's current image for the sharing screen. It finishes the active image, stores
 * shop context, and builds `watermarkedImage` in one of two ways: a plain copy, or a copy with a
 * text watermark drawn in a temporary offscreen OpenGL ES 3 context. In the watermark path,
 * font-atlas metrics are parsed into a TextAtlasRenderer and the bitmap is drawn as a fullscreen
 * quad into a pbuffer. The text is drawn twice over it, then the pixels are read back and flipped
 * into a new bitmap. After that it logs an analytics event, optionally saves to the gallery and
 * shows an interstitial, and publishes a new SharingScreenState built from the image.
 */
package com.telvivo.m2.model

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.Rect
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import android.util.Size
import com.telvivo.m2.R
import com.telvivo.m2.advertisement.AdsInterstitialTriggerType
import com.telvivo.m2.analytics.model.ExportEvents
import com.telvivo.m2.billing.manager.isNotPremium
import com.telvivo.m2.core_common.model.ImageData
import com.telvivo.m2.core_utils.WindowHelper
import com.telvivo.m2.data.repository.currentCategory
import com.telvivo.m2.data.repository.currentCategoryAppliedTools
import com.telvivo.m2.data.repository.currentPremiumSubCategories
import com.telvivo.m2.data.repository.currentTag
import com.telvivo.m2.model.enums.ShopViewTypes
import com.telvivo.m2.model.items.ShopData
import unnamed.GlyphMetrics
import unnamed.TextAtlasRenderer
import com.telvivo.m2.remote_config.WatermarkSettingsConfig
import com.telvivo.m2.rendering.utils.ShaderHelper
import com.telvivo.m2.ui.editor.EditorActivity
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * zoomLayoutSize and surfaceSize are used only to size and place the watermark. needToSave
 * controls both the gallery save and the `processing` flag of the published state.
 */
internal suspend fun EditorViewModel.openSharingScreenSuspend(
    activity: EditorActivity, zoomLayoutSize: Size, surfaceSize: Size, needToSave: Boolean
) {
    // We have to wait for the process is done before going to sharing screen
    activeImageStore.doneActiveImage()

    // The applied tools are reduced to a set of tool ids, so a tool applied more than once appears
    // once.
    subscriptionsManager.setShopData(
        ShopData(
            source = ShopViewTypes.SHARING_SCREEN,
            category = toolsRepository.currentCategory.value,
            tools = toolsRepository.currentCategoryAppliedTools.value.map { it.toolId }
                .toSet(),
            subCategories = toolsRepository.currentPremiumSubCategories.value,
            ssType = "SS",
            tag = toolsRepository.currentTag.value
        )
    )

    val sharingFontColor = activity.getColor(R.color.sharing_watermark_font_color)
    val sharingShadowColor = activity.getColor(R.color.sharing_watermark_shadow_color)
    val sharingText = activity.getString(R.string.sharing_watermark_text)
    // Only the first element of the pair, the image height on screen in pixels, is used; the
    // margin is discarded.
    val imageHeightOnScreen = EditorViewModel.getImageHeightOnScreenAndMarginFromTopToButton(
        zoomLayoutSize,
        surfaceSize
    ).first

    val watermarkSettings = remoteConfigManager.get<WatermarkSettingsConfig>()
    // Only a config value of exactly 1 turns the watermark on; any other value takes the
    // plain-copy branch.
    val needApplyWatermark = watermarkSettings.enabled == 1
    watermarkedImage = when(needApplyWatermark){
        true -> {
            // Drawing starts from a mutable ARGB_8888 copy, so currentImage itself is never
            // changed.
            val watermarkedBitmap = currentImage.copy(Bitmap.Config.ARGB_8888, true)

            // The font is 3% of a height chosen by comparing aspect ratios. Example: surface
            // 1000x2000 (0.5) against layout 1080x1920 (0.5625) gives 2000*0.03 = 60. Surface
            // 1080x1000 against the same layout gives 1080/1080*1920*0.03 = 57.6.
            val fontSize = if (surfaceSize.width / surfaceSize.height.toFloat() < zoomLayoutSize.width / zoomLayoutSize.height.toFloat()) {
                surfaceSize.height * 0.03f
            } else {
                surfaceSize.width / zoomLayoutSize.width.toFloat() * zoomLayoutSize.height * 0.03f
            }

            // This reduces to imageHeight * (34dp / heightOnScreen) * 1.2, a 34dp on-screen strip
            // mapped into image pixels. Example: heightOnScreen 1000, 34dp = 102px, image height
            // 3000 gives 3000*0.102*1.2 = 367.2, which becomes 367.
            val watermarkY = (
                    sessionManager.currentImageData.image.height * (1 - ((imageHeightOnScreen - WindowHelper.dpToPx(
                        34
                    )) / imageHeightOnScreen.toFloat())) * 1.2f
                    ).toInt()

            // atlasPath is read again below, when the atlas texture is created on first use.
            val sdfTextRenderer = TextAtlasRenderer(assetPackManager).apply {
                atlasPath = "fonts/RobotoRegularFontAtlas.png"
            }
            // load the glyph metrics of the font atlas
            sdfTextRenderer.glyphs.clear()
            // The metrics file is read as UTF-8, and `use` closes the reader even if reading
            // throws.
            val fontJson = BufferedReader(
                InputStreamReader(
                    assetPackManager.getInputStream(
                        TextAtlasRenderer.ASSET_PACK_BASE,
                        "fonts/RobotoRegularFontAtlas.json"
                    ),
                    Charsets.UTF_8
                )
            ).use { it.readText() }
            val fontData = JSONObject(fontJson)
            val common = fontData.getJSONObject("common")
            // lineHeight is required (getInt throws if it is absent) and later sets the text
            // scale; base falls back to 0.
            sdfTextRenderer.lineHeight = common.getInt("lineHeight")
            sdfTextRenderer.base = common.optInt("base", 0)
            if (fontData.has("distanceField")) {
                fontData.getJSONObject("distanceField").optDouble("distanceRange", 4.0)
            }
            // Each entry is stored under its id. The map was cleared first, so only this file's
            // glyphs remain, and a repeated id keeps its last entry.
            val chars = fontData.getJSONArray("chars")
            for (index in 0 until chars.length()) {
                val glyphData = chars.getJSONObject(index)
                val id = glyphData.getInt("id")
                sdfTextRenderer.glyphs[id] = GlyphMetrics(
                    id,
                    glyphData.getInt("x"),
                    glyphData.getInt("y"),
                    glyphData.getInt("width"),
                    glyphData.getInt("height"),
                    glyphData.getInt("xoffset"),
                    glyphData.getInt("yoffset"),
                    glyphData.getInt("xadvance")
                )
            }

            // Paint is used only to measure the text for horizontal centering; the visible text is
            // drawn by sdfTextRenderer.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = fontSize
            }
            val bounds = Rect()
            paint.getTextBounds(sharingText, 0, sharingText.length, bounds)
            // Example: a 3000px-wide bitmap and 600px-wide text bounds give x = 1200.
            val watermarkX = (watermarkedBitmap.width - bounds.width()) / 2f
            val watermarkedImageHeight = watermarkedBitmap.height.toFloat()

            //create opengl context
            val maxWidth = watermarkedBitmap.width
            val maxHeight = watermarkedBitmap.height
            // The pbuffer has the bitmap's exact size, so the viewport maps one-to-one to bitmap
            // pixels and the readback covers the whole image.
            val attribList = intArrayOf(
                EGL14.EGL_WIDTH, maxWidth,
                EGL14.EGL_HEIGHT, maxHeight,
                EGL14.EGL_NONE
            )

            // eglInitialize writes the major version into version[0] and the minor into
            // version[1].
            val dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            val version = IntArray(2)
            EGL14.eglInitialize(dpy, version, 0, version, 1)

            // The config asks for an ES3-renderable RGBA 8-bit surface, matching the `#version 300
            // es` shaders and the context version 3 requested below. Only the first matching
            // config is taken.
            val configAttribs = intArrayOf(
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_NONE
            )
            val configs = arrayOfNulls<android.opengl.EGLConfig>(1)
            val numConfig = IntArray(1)
            val eglCtxAttribs = intArrayOf(
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                EGL14.EGL_NONE
            )

            EGL14.eglChooseConfig(dpy, configAttribs, 0, configs, 0, 1, numConfig, 0)
            val context = EGL14.eglCreateContext(
                dpy,
                configs[0],
                EGL14.EGL_NO_CONTEXT,
                eglCtxAttribs,
                0
            )
            val surface = EGL14.eglCreatePbufferSurface(
                dpy,
                configs[0], attribList, 0
            )
            // This binds the context to the calling thread. Every GLES20 call and drawText call up
            // to the teardown relies on it being current.
            EGL14.eglMakeCurrent(dpy, surface, surface, context)

            GLES20.glViewport(0, 0, maxWidth, maxHeight)

            // The renderer is given the same pixel size as the pbuffer and viewport.
            sdfTextRenderer.viewportWidth = maxWidth
            sdfTextRenderer.viewportHeight = maxHeight

            //Execute watermark render
            GLES20.glEnable(GLES20.GL_BLEND)
            // Standard alpha blending lets the text, drawn after the image, blend smoothly over it
            // at glyph edges.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            // Clearing to fully transparent leaves no color under any pixel the quad does not
            // cover.
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            //add image to the opengl renderer
            val textureId = TextAtlasRenderer.createTexture(watermarkedBitmap)
            // Render the image using a textured quad
            if (sdfTextRenderer.blitProgram == 0) {
                // This blit shader passes positions straight to clip space and samples the texture
                // unchanged.
                val vertexShaderCode = """#version 300 es
               
               layout (location = 0) in vec2 aPos;
               layout (location = 1) in vec2 aUV;
               
               out vec2 vUV;
               
               void main() {
                   vUV = aUV;
                   gl_Position = vec4(aPos, 0.0, 1.0);
               }""".trimIndent()

                val fragmentShaderCode = """#version 300 es
               
               precision highp float;
               
               uniform sampler2D uTex;
               
               in vec2 vUV;
               out vec4 fragColor;
               
               void main() {
                   fragColor = texture(uTex, vUV);
               }""".trimIndent()

                // The program is linked once and cached on the renderer. Its sampler is set to
                // unit 0 to match the glActiveTexture(GL_TEXTURE0) call before drawing.
                val ashProgram =
                    ShaderHelper.createAndLinkProgram(vertexShaderCode, fragmentShaderCode)
                GLES20.glUseProgram(ashProgram)
                val loc = GLES20.glGetUniformLocation(ashProgram, "uTex")
                if (loc >= 0) GLES20.glUniform1i(loc, 0)
                GLES20.glUseProgram(0)
                sdfTextRenderer.blitProgram = ashProgram
            }

            val program = if (sdfTextRenderer.blitProgram != 0) {
                sdfTextRenderer.blitProgram
            } else {
                val vertexShaderCode = """#version 300 es
               
               layout (location = 0) in vec2 aPos;
               layout (location = 1) in vec2 aUV;
               
               out vec2 vUV;
               
               void main() {
                   vUV = aUV;
                   gl_Position = vec4(aPos, 0.0, 1.0);
               }""".trimIndent()

                val fragmentShaderCode = """#version 300 es
               
               precision highp float;
               
               uniform sampler2D uTex;
               
               in vec2 vUV;
               out vec4 fragColor;
               
               void main() {
                   fragColor = texture(uTex, vUV);
               }""".trimIndent()

                val finalProgram =
                    ShaderHelper.createAndLinkProgram(vertexShaderCode, fragmentShaderCode)
                GLES20.glUseProgram(finalProgram)
                val loc = GLES20.glGetUniformLocation(finalProgram, "uTex")
                if (loc >= 0) GLES20.glUniform1i(loc, 0)
                GLES20.glUseProgram(0)
                sdfTextRenderer.blitProgram = finalProgram
                finalProgram
            }
            GLES20.glUseProgram(program)
            // Bind texture
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            // Create fullscreen quad vertex buffer (-1 to 1)
            val quadVertices = floatArrayOf(
                // positions  // texCoords
                -1f, -1f, 0f, 1f,
                1f, -1f, 1f, 1f,
                -1f, 1f, 0f, 0f,
                1f, 1f, 1f, 0f
            )
            // Each vertex has four floats (x, y, u, v), so 16 floats take 64 bytes. A direct,
            // native-order buffer is needed for client-side attribute pointers.
            val vbuf = java.nio.ByteBuffer.allocateDirect(quadVertices.size * 4)
                .order(java.nio.ByteOrder.nativeOrder())
                .asFloatBuffer()
            vbuf.put(quadVertices)
            vbuf.position(0)
            vbuf.position(0)
            // Both attributes use a 16-byte stride. Attribute 0 reads from float 0 (position);
            // moving to float 2 makes attribute 1 read the UVs.
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 4 * 4, vbuf)
            GLES20.glEnableVertexAttribArray(0)
            vbuf.position(2)
            GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 4 * 4, vbuf)
            // Four vertices drawn as a triangle strip form two triangles covering the whole
            // viewport, from -1 to 1.
            GLES20.glEnableVertexAttribArray(1)
            // Draw
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GLES20.glDisableVertexAttribArray(0)
            GLES20.glDisableVertexAttribArray(1)
            GLES20.glUseProgram(0)

            // The atlas texture is created only once per renderer. Its size is kept in
            // atlasWidth/atlasHeight, and the CPU-side bitmap is recycled after upload. A null
            // atlasPath leaves the texture at 0.
            if (sdfTextRenderer.atlasTexture == 0) {
                sdfTextRenderer.atlasPath?.let {
                    val atlasBitmap = sdfTextRenderer.assetLoader.loadBitmap(TextAtlasRenderer.ASSET_PACK_BASE, it)
                    sdfTextRenderer.atlasWidth = atlasBitmap.width
                    sdfTextRenderer.atlasHeight = atlasBitmap.height
                    sdfTextRenderer.atlasTexture = TextAtlasRenderer.createTexture(atlasBitmap)
                    atlasBitmap.recycle()
                }
            }

            if (sdfTextRenderer.msdfProgram == 0) {
                val vertexShaderCode = """#version 300 es
               
               layout (location = 0) in vec2 aPos;
               layout (location = 1) in vec2 aUV;
               
               out vec2 vUV;
               
               void main() {
                   vUV = aUV;
                   gl_Position = vec4(aPos,0.0,1.0);
               }""".trimIndent()

                // The median of the three channels gives the distance value. smoothstep around
                // 0.5, with half-width uEdge, turns it into coverage, so a larger edge gives a
                // softer, wider outline.
                val fragmentShaderCode = """#version 300 es
                   
               precision highp float;
               
               uniform sampler2D uTex;
               uniform vec4 uColor;
               uniform float uEdge;
               
               in vec2 vUV;
               out vec4 fragColor;
               
               float median(float r, float g, float b) {
                   return max(min(r,g), min(max(r,g), b));
               }
               
               void main() {
                   vec3 msdf = texture(uTex, vUV).rgb;
                   float sd = median(msdf.r, msdf.g, msdf.b);
                   float alpha = smoothstep(0.5 - uEdge, 0.5 + uEdge, sd);
                   fragColor = vec4(uColor.rgb, uColor.a * alpha);
               }""".trimIndent()


                // As with the blit program, the sampler is bound to texture unit 0 and the program
                // is cached on the renderer.
                val mesdfProgram =
                    ShaderHelper.createAndLinkProgram(vertexShaderCode, fragmentShaderCode)
                GLES20.glUseProgram(mesdfProgram)
                // assign sampler unit
                val samplerHandle = GLES20.glGetUniformLocation(mesdfProgram, "uTex")
                if (samplerHandle >= 0) GLES20.glUniform1i(samplerHandle, 0)
                GLES20.glUseProgram(0)
                sdfTextRenderer.msdfProgram = mesdfProgram
            }

            // The scale maps atlas line height to the chosen font size. Example: a 60px font and a
            // lineHeight of 80 give 0.75.
            val outlineRenderScale = fontSize / sdfTextRenderer.lineHeight
            // The y value is the image height minus watermarkY (for example 3000 - 367 = 2633).
            // The shadow-colored pass comes first so that the font-colored pass, which differs
            // only in color and its last argument, blends on top of it.
            sdfTextRenderer.drawText(sharingText, watermarkX, watermarkedImageHeight - watermarkY, outlineRenderScale, sharingShadowColor, 0.25f)
            sdfTextRenderer.drawText(sharingText, watermarkX, watermarkedImageHeight - watermarkY, outlineRenderScale, sharingFontColor, 0.06f)


            //Copy from GL to the bitmap
            val readingPixels = ByteBuffer.allocateDirect(maxWidth * maxHeight * 4)
                .order(ByteOrder.nativeOrder())
            // Read into ByteBuffer directly in RGBA
            GLES20.glReadPixels(
                0,
                0,
                maxWidth,
                maxHeight,
                GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE,
                readingPixels
            )
            // Rewinding after glReadPixels puts the buffer at the first byte before the rows are
            // read.
            readingPixels.rewind()

            // GL returns rows bottom-up, so row r is written to bitmap row height-1-r. Example:
            // with height 3000, GL row 0 becomes bitmap row 2999.
            val pixels = IntArray(maxWidth * maxHeight)
            val bytes = ByteArray(maxWidth * 4)
            var destIndex = 0

            // Read row by row
            for (rowNum in 0 until maxHeight) {
                // Each RGBA row is width*4 bytes. With 4-byte pixels the default pack alignment
                // adds no padding, so row offsets are exact multiples.
                readingPixels.position(rowNum * maxWidth * 4)
                readingPixels.get(bytes)
                // flip vertically
                destIndex = (maxHeight - 1 - rowNum) * maxWidth
                var bytePosition = 0
                for (col in 0 until maxWidth) {
                    val r = bytes[bytePosition++].toInt() and 0xFF
                    val g = bytes[bytePosition++].toInt() and 0xFF
                    val b = bytes[bytePosition++].toInt() and 0xFF
                    val a = bytes[bytePosition++].toInt() and 0xFF
                    // RGBA bytes are repacked into the ARGB ints that setPixels expects. The `and
                    // 0xFF` undoes Byte sign extension, so byte -1 becomes 255.
                    pixels[destIndex++] = (a shl 24) or (r shl 16) or (g shl 8) or b
                }
            }

            // This local bitmap becomes the value of the `when` expression and is assigned to the
            // watermarkedImage property.
            val watermarkedImage = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888)
            watermarkedImage.setPixels(pixels, 0, maxWidth, 0, 0, maxWidth, maxHeight)

            //delete watermarked texture
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            //delete EGL rendering
            EGL14.eglMakeCurrent(
                dpy,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_CONTEXT
            )
            // The context is released from the thread before its surface and context are destroyed
            // and the display is terminated.
            EGL14.eglDestroySurface(dpy, surface)
            EGL14.eglDestroyContext(dpy, context)
            EGL14.eglTerminate(dpy)

            watermarkedImage
        }
        // Without a watermark, the shared image is still a separate mutable copy of currentImage.
        false -> currentImage.copy(Bitmap.Config.ARGB_8888, true)
    }


    val demographics = sessionManager.demographicsData
    val imageData = activeImageState.value
    // The applied tools are grouped by category. Each category name becomes an event parameter
    // whose value is its tool list, sorted and comma-joined; the source and demographic fields are
    // then added.
    val map = toolsProvider.associateByCategory(activeHistoryState.value.globalHistory.appliedTools)
    analyticsManager.logEvent(
        ExportEvents.StartSaveOrShare(
            eventName = "ready_to_share", params = map.mapKeys { (key,) ->
                key.categoryName
            }.mapValues { (_, tools) ->
                tools.sorted().joinToString(",")
            }.plus(
                mapOf(
                    "source" to imageData.sourceType.typeName,
                    "albumName" to imageData.album,
                    "detectedFaces" to demographics.eventData.faces,
                    "imageFormatStart" to imageData.format,
                    "imageResolutionStart" to imageData.resolution,
                    "d_param2" to demographics.eventData.gender,
                    "d_param1" to demographics.eventData.age,
                    "d_param3" to demographics.eventData.race,
                )
            )
        )
    )

    if (needToSave) {
        // The second argument is true only for non-premium users when a GO_SHARE interstitial can
        // show next. The completion callback does nothing.
        saveToGallery(activity, billingManager.isNotPremium() && adsManager.canNextInterstitialShow(AdsInterstitialTriggerType.GO_SHARE)) {}
    }

    // The interstitial is attempted only for non-premium users, and only when activityCallback is
    // non-null.
    if (billingManager.isNotPremium()) activityCallback?.let {
        adsManager.showInterstitialIfNecessary(
            it.owner, AdsInterstitialTriggerType.GO_SHARE, null
        )
    }

    // Non-premium users share the image built above under a newly generated key; premium users
    // share sharingInitialImageData instead.
    val editedImage = if (billingManager.isNotPremium()) {
        ImageData(imageKeyGenerator.generate(), watermarkedImage)
    } else sharingInitialImageData
    // The remote config is read again here. The remove-watermark button shows only when the
    // watermark is enabled and the user is not premium.
    val needToApplyWatermark = remoteConfigManager.get<WatermarkSettingsConfig>().enabled == 1 && billingManager.isNotPremium()
    // processing mirrors needToSave, so the screen starts in a processing state whenever a save
    // was requested.
    _sharingScreenState.update {
        SharingScreenState(
            processing = needToSave,
            isBlurredImageDark = isBlurredImageDark,
            isRemoveWatermarkButtonVisible = needToApplyWatermark,
            sharingImageData = editedImage
        )
    }
}
