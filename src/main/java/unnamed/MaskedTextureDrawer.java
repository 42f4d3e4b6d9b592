/*
 * Draws the color texture of an offscreen render target onto a given framebuffer through a mask
 * texture, with an opacity uniform. The constructor links the shader program, looks up its
 * attribute and uniform locations, and uploads the mask bitmap. It also creates an RGBA target
 * sized i by i2. draw binds the content to texture unit 0 and the mask to unit 1. It then feeds
 * the inherited position, texture-coordinate, scale and index buffers and blends over what is
 * already there. release frees the mask, the target and the program. All of these make GL calls,
 * so they need a current GL context.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class MaskedTextureDrawer extends BaseRenderer {

    public final FaceMaskManager renderer;
    public final int program;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int textureLocation;
    public final int scaleRatioLocation;
    public final int maskLocation;
    public final int opacityLocation;
    /**
     * Starts at 1.0 and is sent as uOpacity on each draw.
     */
    public float opacity;
    public final GlTexture maskTexture;
    public final Framebuffer2 texture;

    public MaskedTextureDrawer(FaceMaskManager renderer, ShadersSources shaderSource, int i, int i2, Size size, Bitmap bitmap) {
        super(i, i2, size);
        renderer.getClass();
        size.getClass();
        bitmap.getClass();
        this.renderer = renderer;
        this.program = ProgramUtils.linkProgram(shaderSource);
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.textureLocation = GLES20.glGetUniformLocation(this.program, "uTexture");
        this.scaleRatioLocation = GLES20.glGetUniformLocation(this.program, "uScaleRatio");
        this.maskLocation = GLES20.glGetUniformLocation(this.program, "uMask");
        this.opacityLocation = GLES20.glGetUniformLocation(this.program, "uOpacity");
        this.opacity = 1.0f;
        GlTexture createEmptyTexture = ImageGlUtils.createEmptyTexture();
        ImageGlUtils.uploadBitmapToTexture(createEmptyTexture, bitmap);
        this.maskTexture = createEmptyTexture;
        // The target's colorTexture is what draw samples as uTexture.
        this.texture = ImageGlUtils.createRgbaRenderbufferTarget(i, i2, 9728);
    }

    public final void draw(Framebuffer framebuffer) {
        framebuffer.getClass();
        GLES20.glBindFramebuffer(36160, framebuffer.id);
        GLES20.glUseProgram(this.program);
        GlTexture glTexture = this.texture.colorTexture;
        ImageGlUtils.bindTextureObjectToUnit(0, this.textureLocation, glTexture);
        ImageGlUtils.bindTextureObjectToUnit(1, this.maskLocation, this.maskTexture);
        int i = this.positionLocation;
        GLES20.glEnableVertexAttribArray(i);
        FloatBuffer floatBuffer = (FloatBuffer) this.positionBuffer;
        // Positions and texture coordinates are read as two floats per vertex from the inherited
        // buffers.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, floatBuffer);
        int i2 = this.texCoordLocation;
        GLES20.glEnableVertexAttribArray(i2);
        FloatBuffer floatBuffer2 = (FloatBuffer) this.texCoordBuffer;
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, floatBuffer2);
        GLES20.glEnable(3042);
        // Source factor one with one minus source alpha, the usual blend for premultiplied color.
        GLES20.glBlendFunc(1, 771);
        FloatBuffer floatBuffer3 = (FloatBuffer) this.scaleRatioBuffer;
        GLES20.glUniform2fv(this.scaleRatioLocation, 1, floatBuffer3);
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
        Buffer shortBuffer = (ShortBuffer) this.indexBuffer;
        // The index count is the index buffer's limit, so the buffer's limit must cover exactly
        // the indices to draw.
        GLES20.glDrawElements(4, shortBuffer.limit(), 5123, shortBuffer);
        // Blending is turned off again so it does not carry over into later GL drawing.
        GLES20.glDisable(3042);
        GlAttribUtils.disableVertexAttribArrays(i, i2, 0);
    }

    @Override
    public final void release() {
        // The mask texture, then the render target, then the program are freed; the object must
        // not be drawn afterwards.
        ImageGlUtils.deleteTexture(this.maskTexture);
        ImageGlUtils.releaseRenderbufferTarget(this.texture, false);
        GLES20.glDeleteProgram(this.program);
    }
}
