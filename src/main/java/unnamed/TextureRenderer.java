/*
 * Draws indexed textured triangles into a caller-chosen framebuffer, sampling the caller's
 * texture, the rotation texture object and the color texture of a render target made at
 * construction. Shader locations are looked up once; draw binds everything per call, blends, then
 * restores blend and attribute state. release deletes the textures, render target and program,
 * after which draw must not run.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class TextureRenderer extends BaseRenderer {
    public final FaceMaskManager frameSource;
    public final int program;
    public final int positionAttrib;
    public final int texCoordAttrib;
    public final int textureUniform;
    public final int maskUniform;
    public final int scaleRatioUniform;
    public final int cubeUniform;
    public final int opacityUniform;
    public float opacity;
    public final Framebuffer2 texture;
    public GlTexture rotation;

    public TextureRenderer(FaceMaskManager frameSource, ShadersSources shaders, int width, int height, Size layout) {
        super(width, height, layout);
        this.frameSource = frameSource;
        // All GL calls here and in draw need a current GL context on the calling thread.
        this.program = ProgramUtils.linkProgram(shaders);
        this.positionAttrib = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.textureUniform = GLES20.glGetUniformLocation(this.program, "uTexture");
        this.scaleRatioUniform = GLES20.glGetUniformLocation(this.program, "uScaleRatio");
        this.cubeUniform = GLES20.glGetUniformLocation(this.program, "uCube");
        this.maskUniform = GLES20.glGetUniformLocation(this.program, "uMask");
        this.opacityUniform = GLES20.glGetUniformLocation(this.program, "uOpacity");
        this.opacity = 1.0F;
        // Not final: it starts as a GlTexture made with -1 and can be replaced before draw.
        this.rotation = new GlTexture(-1);
        this.texture = ImageGlUtils.createRgbaRenderbufferTarget(width, height, GLES20.GL_NEAREST);
    }

    public final void draw(Framebuffer buffer, GlTexture texture) {
        buffer.getClass();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, buffer.id);

        GLES20.glUseProgram(this.program);

        // Bind textures.
        ImageGlUtils.bindTextureToUnit(0, this.textureUniform, texture.id);
        ImageGlUtils.bindTextureObjectToUnit(1, this.cubeUniform, this.rotation);
        ImageGlUtils.bindTextureObjectToUnit(2, this.maskUniform, this.texture.colorTexture);

        // Set up vertex attributes.
        int positionAttrib = this.positionAttrib;
        GLES20.glEnableVertexAttribArray(positionAttrib);
        // Both attributes read two tightly packed floats per vertex from buffers held by the base
        // class.
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, (FloatBuffer) this.vertexBuffer);

        int texCoordAttrib = this.texCoordAttrib;
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, (FloatBuffer) this.texCoordBuffer);

        // Enable blending for alpha
        GLES20.glEnable(GLES20.GL_BLEND);
        // Source color is added unscaled and the destination is kept in proportion to 1 - source
        // alpha, so shader output is treated as premultiplied; e.g. alpha 0.25 keeps 75% of what
        // was there.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        FloatBuffer scaleRatioBuffer = ((FloatBuffer) this.scaleRatioBuffer);
        GLES20.glUniform2fv(this.scaleRatioUniform, 1, scaleRatioBuffer);
        // Opacity is read on every draw, so a change to the field shows on the next call; it
        // starts at 1.
        GLES20.glUniform1f(this.opacityUniform, this.opacity);
        // The index count is the index buffer's limit, so every index up to it is drawn.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, ((ShortBuffer) this.indexBuffer).limit(), GLES20.GL_UNSIGNED_SHORT, (ShortBuffer) this.indexBuffer);

        GLES20.glDisable(GLES20.GL_BLEND);
        GlAttribUtils.disableVertexAttribs(positionAttrib, texCoordAttrib, GLES20.GL_NONE);
    }

    @Override
    public final void release() {
        ImageGlUtils.deleteTexture(this.rotation);
        ImageGlUtils.releaseRenderbufferTarget(this.texture, false);
        GLES20.glDeleteProgram(this.program);
    }
}
