/*
 * Renders a beauty-filter mask on the GPU and returns it as an RGBA bitmap. renderToBitmap draws
 * the input textures into a smoothed-path bitmap and uploads it and the input bitmap as textures
 * on units 0 and 1. It then links the configured shader and draws two triangles into the inherited
 * render target's framebuffer, using the inherited vertex, texture-coordinate, scale and index
 * buffers. Finally it reads the pixels back. The GLES20 calls need a current GL context on the
 * calling thread, and the program and textures created here are deleted before the bitmap is
 * built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BeautyFilterProcessor extends RenderTargetBuffers {
    public static final AssetPack DEFAULT_PACK = AssetPack.ASSET_PACK_AI_BEAUTY;

    public final List inputTextures;
    public final Bitmap inputBitmap;
    public final ShaderProgramConfig config2;

    public final boolean flipped;
    public final FaceMeshContext inputFrame;
    public final ContourCost outputSize;

    public BeautyFilterProcessor(AssetLoader assetLoader, int width, int height, Size size, ShaderProgramConfig config2, YouthSkinPreset youthSkinPreset, FaceMeshContext faceMeshContext, List inputTextures, Bitmap inputBitmap, boolean flipped, ContourCost contourCost) {
        super(assetLoader, width, height, size, youthSkinPreset);
        this.config2 = config2;
        this.inputFrame = faceMeshContext;
        this.inputTextures = inputTextures;
        this.inputBitmap = inputBitmap;
        this.flipped = flipped;
        this.outputSize = contourCost;
    }

    public final Bitmap renderToBitmap() {
        Bitmap bCreateBitmap;
        // listOf wraps the whole inputTextures list as one element, so drawSmoothedPaths receives
        // a list that holds that list.
        List list = CollectionsKt.listOf(this.inputTextures);
        int i = this.width;
        int i2 = this.height;
        Bitmap bitmapDrawSmoothedPaths = ImageGlUtils.drawSmoothedPaths(i, i2, list);
        GlTexture glTextureCreateTextureFromBitmapCopy = ImageGlUtils.createTextureFromBitmapCopy(bitmapDrawSmoothedPaths);
        GlTexture glTextureCreateTextureFromBitmapCopy2 = ImageGlUtils.createTextureFromBitmapCopy(this.inputBitmap);
        int iLinkProgram = ProgramUtils.linkProgram(this.config2.source);
        int iGlGetAttribLocation = GLES20.glGetAttribLocation(iLinkProgram, "aPosition");
        int iGlGetAttribLocation2 = GLES20.glGetAttribLocation(iLinkProgram, "aTexCoord");
        int iGlGetUniformLocation = GLES20.glGetUniformLocation(iLinkProgram, "uScaleRatio");
        int iGlGetUniformLocation2 = GLES20.glGetUniformLocation(iLinkProgram, "uFaceContourMaskTexture");
        int iGlGetUniformLocation3 = GLES20.glGetUniformLocation(iLinkProgram, "uSkinMaskTexture");
        // 36160 is GL_FRAMEBUFFER, so drawing goes into the render target's framebuffer rather
        // than the default one.
        GLES20.glBindFramebuffer(36160, renderTarget.framebuffer.id);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT (0x4000 | 0x100), clearing both to
        // transparent black and default depth.
        GLES20.glClear(16640);
        GLES20.glUseProgram(iLinkProgram);
        ImageGlUtils.bindTextureToUnit(0, iGlGetUniformLocation2, glTextureCreateTextureFromBitmapCopy.id);
        ImageGlUtils.bindTextureToUnit(1, iGlGetUniformLocation3, glTextureCreateTextureFromBitmapCopy2.id);
        GLES20.glEnableVertexAttribArray(iGlGetAttribLocation);
        // 5126 is GL_FLOAT, so each position and each texture coordinate is read as two floats.
        GLES20.glVertexAttribPointer(iGlGetAttribLocation, 2, 5126, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(iGlGetAttribLocation2);
        GLES20.glVertexAttribPointer(iGlGetAttribLocation2, 2, 5126, false, 0, this.texCoordBuffer);
        GLES20.glUniform2fv(iGlGetUniformLocation, 1, this.matrixBuffer);
        // 4 is GL_TRIANGLES and 5123 GL_UNSIGNED_SHORT, so six indices draw two triangles covering
        // the quad.
        GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
        // Four bytes per pixel match the RGBA, unsigned-byte readback; for example, 100 by 50
        // needs 20000 bytes.
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(i * i2 * 4);
        byteBufferAllocate.rewind();
        // 6408 is GL_RGBA and 5121 GL_UNSIGNED_BYTE, the same byte order ARGB_8888 uses in memory,
        // so copyPixelsFromBuffer can take the buffer as is.
        GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, byteBufferAllocate);
        GLES20.glDisableVertexAttribArray(iGlGetAttribLocation);
        GLES20.glDisableVertexAttribArray(iGlGetAttribLocation2);
        GLES20.glUseProgram(0);
        GLES20.glDeleteProgram(iLinkProgram);
        ImageGlUtils.deleteTexture(glTextureCreateTextureFromBitmapCopy);
        bitmapDrawSmoothedPaths.recycle();
        ImageGlUtils.deleteTexture(glTextureCreateTextureFromBitmapCopy2);
        // copyPixelsFromBuffer reads from the buffer's current position, so the position is reset
        // to 0 first.
        byteBufferAllocate.rewind();
        bCreateBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        bCreateBitmap.copyPixelsFromBuffer(byteBufferAllocate);
        return bCreateBitmap;
    }
}
