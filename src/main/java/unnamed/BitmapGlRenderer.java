/*
 * Draws an indexed quad each frame with OpenGL ES 2.0, sampling either a bitmap texture or an
 * external texture. The geometry, both shader programs and the bitmap texture live in a lazily
 * built renderer. release frees that renderer only if it was ever created. onDrawFrame picks the
 * source from textureReady and texture, draws, then notifies the delegate as a draw listener.
 * createNode returns a callback object built around this instance.
 */
package unnamed;

import com.telvivo.m2.core_utils.Releasable;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import kotlin.Lazy;

public final class BitmapGlRenderer extends PlayerWrapper implements Releasable {

    public int width, height;
    public ByteBuffer pixelBuffer;
    public ExternalTexture texture;
    public boolean textureReady;

    /**
     * Created once in the constructor, so createNode returns the same instance on every call.
     */
    public final CallbackAdapter2 frameSource;

    public final Bitmap bitmap;
    /**
     * The renderer is created on the first getValue, which onDrawFrame triggers. release checks
     * isInitialized so it never builds the renderer just to free it.
     */
    public final Lazy lazyRenderer;

    public BitmapGlRenderer(Bitmap bitmap) {
        super(6);

        this.bitmap = bitmap;

        this.lazyRenderer = LazyFactory2.lazy(LazyMode.NONE, new DispatchingFunction0(this, 25));

        this.frameSource = new CallbackAdapter2(this, 14);
    }

    @Override
    public final RendererCallback createNode() {
        return frameSource;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        // The fields are read once into locals, so the branch test and the later bind use the same
        // values.
        ExternalTexture texture = this.texture;
        boolean textureReady = this.textureReady;
        Lazy lazyRenderer = this.lazyRenderer;
        // The bitmap path runs whenever textureReady is clear or no external texture exists. The
        // external path therefore always has a non-null texture.
        if (!textureReady || texture == null) {
            // Draw the bitmap as a plain 2D texture
            QuadRenderer renderer = (QuadRenderer) lazyRenderer.getValue();
            int programHandle = renderer.bitmapProgram;
            // Attribute and uniform locations are looked up by name on every frame rather than
            // cached.
            int aPosition = GLES20.glGetAttribLocation(programHandle, "aPosition");
            int aTexCoord = GLES20.glGetAttribLocation(programHandle, "aTexCoord");
            int uTexture = GLES20.glGetUniformLocation(programHandle, "uOriginalTexture");
            GLES20.glBindFramebuffer(36160, 0);
            GLES20.glUseProgram(programHandle);
            GLES20.glEnableVertexAttribArray(aPosition);
            ((Buffer) renderer.vertexBuffer).position(0);
            // Positions have 2 components per vertex with an 8-byte stride, two 4-byte values per
            // vertex; texture coordinates pass stride 0, meaning tightly packed.
            GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, renderer.vertexBuffer);
            GLES20.glUniform1i(uTexture, 0);

            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, renderer.bitmapTextureId);
            ((Buffer) renderer.texCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(aTexCoord, 2, 5126, false, 0, renderer.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(aTexCoord);
            // Six indices from the renderer's index buffer describe the quad.
            GLES20.glDrawElements(5, 6, 5123, renderer.indexBuffer);
            GlAttribUtils.finishDraw(aPosition, aTexCoord, 0);

        } else {
            // Draw the external (OES) texture
            QuadRenderer renderer = (QuadRenderer) lazyRenderer.getValue();
            // This branch repeats the bitmap sequence except for the program used and the texture
            // target and id that are bound.
            int programHandle = renderer.externalProgram;
            int aPosition = GLES20.glGetAttribLocation(programHandle, "aPosition");
            int aTexCoord = GLES20.glGetAttribLocation(programHandle, "aTexCoord");
            int extTex = GLES20.glGetUniformLocation(programHandle, "uOriginalTexture");

            GLES20.glBindFramebuffer(36160, 0);
            GLES20.glUseProgram(programHandle);
            GLES20.glEnableVertexAttribArray(aPosition);
            ((Buffer) renderer.vertexBuffer).position(0);
            GLES20.glVertexAttribPointer(aPosition, 2, 5126, false, 8, renderer.vertexBuffer);
            GLES20.glUniform1i(extTex, 0);
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(36197, texture.textureId);
            ((Buffer) renderer.texCoordBuffer).position(0);
            GLES20.glVertexAttribPointer(aTexCoord, 2, 5126, false, 0, renderer.texCoordBuffer);
            GLES20.glEnableVertexAttribArray(aTexCoord);
            GLES20.glDrawElements(5, 6, 5123, renderer.indexBuffer);
            GlAttribUtils.finishDraw(aPosition, aTexCoord, 0);

        }
        ((DrawListener) super.delegate).onDraw();
    }

    @Override
    public final void release() {
        Lazy lazyRenderer = this.lazyRenderer;
        if (lazyRenderer.isInitialized()) {
            ((QuadRenderer) lazyRenderer.getValue()).release();
        }
    }
}
