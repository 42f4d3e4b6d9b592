/*
 * A ShaderFilter blur that works at reduced resolution. The constructor sizes an intermediate
 * surface and a resolution uniform from the source, and compiles two pass-through copy programs,
 * one plain and one with vertically flipped texture coordinates. drawTexture copies a texture into
 * a framebuffer with one of those copy programs. applyBlur draws the inherited program into a
 * render target at the intermediate size, then restores the viewport. release frees the two copy
 * programs before the superclass frees the rest.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public abstract class BlurPass extends ShaderFilter {
    public final int programPlain;
    public final int programFlipped;
    public final SurfaceSize intermediateBuffer;
    public final FloatBuffer resolutionBuffer;
    public final Size scaledSize;
    public final boolean useFirstProgram;

    public BlurPass(int sourceWidth, int sourceHeight, ShadersSources shaderSource, Size size) {
        super(sourceWidth, sourceHeight, shaderSource, size);
        // Scale so that the shorter side becomes 512 pixels
        float min = 512.0f / ((float) Math.min(sourceWidth, sourceHeight));
        this.intermediateBuffer = new SurfaceSize((int) (((float) sourceWidth) * min), (int) (((float) sourceHeight) * min), 4);
        // The output size is shrunk by the same factor; applyBlur uses it to turn the blur
        // strength into a radius.
        this.scaledSize = new Size((int) (((float) size.getWidth()) * min), (int) (((float) size.getHeight()) * min));
        Size size2 = new Size(this.intermediateBuffer.width, this.intermediateBuffer.height);
        int width = size2.getWidth();
        int height = size2.getHeight();
        // Holds the intermediate width and height for uResolution; flip leaves position 0 and
        // limit 2, so GL reads both values.
        FloatBuffer allocate = FloatBuffer.allocate(2);
        ((Buffer) allocate).position(0);
        allocate.put((float) width);
        allocate.put((float) height);
        ((Buffer) allocate).flip();
        this.resolutionBuffer = allocate;
        // Copies texels unchanged; positions are scaled by uScaleRatio.
        this.programPlain = GlUtils2.compileAndLinkProgram("#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = aTexCoord;            \n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }", "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uTexture;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           fragColor = texture(uTexture, vTexCoord);\n       }");
        // Same as the plain program except that v becomes 1 minus v, mirroring the image
        // vertically.
        this.programFlipped = GlUtils2.compileAndLinkProgram("#version 300 es\n\n       precision mediump float;\n\n       in vec2 aPosition;\n       in vec2 aTexCoord;\n\n       out vec2 vTexCoord;\n\n       uniform vec2 uScaleRatio;\n\n       void main() {\n           vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n           gl_Position = vec4(uScaleRatio * aPosition.xy, 0.0, 1.0);\n       }", "#version 300 es\n\n       precision mediump float;\n\n       uniform sampler2D uTexture;\n\n       in vec2 vTexCoord;\n\n       out vec4 fragColor;\n\n       void main() {\n           fragColor = texture(uTexture, vTexCoord);\n       }");
        this.useFirstProgram = true;
    }

    /**
     * Does not set the viewport, so the caller's current viewport decides the output area.
     */
    public final void drawTexture(int framebuffer, GlTexture textureHandle) {
        // Plain or vertically flipped texture coordinates
        int program = this.useFirstProgram ? this.programPlain : this.programFlipped;
        int positionAttrib = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoordAttrib = GLES20.glGetAttribLocation(program, "aTexCoord");
        int scaleRatioUniform = GLES20.glGetUniformLocation(program, "uScaleRatio");
        int textureUniform = GLES20.glGetUniformLocation(program, "uTexture");
        // 36160 is GL_FRAMEBUFFER; the copy targets the caller's framebuffer, not the intermediate
        // surface.
        GLES20.glBindFramebuffer(36160, framebuffer);
        GLES20.glUseProgram(program);
        ImageGlUtils.bindTextureToUnit(0, textureUniform, textureHandle.id);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        ((Buffer) positionBuffer).position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, 5126, false, 0, positionBuffer);
        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, 5126, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);
        FloatBuffer scaleRatio = this.scaleRatioBuffer;
        ((Buffer) scaleRatio).position(0);
        GLES20.glUniform2fv(scaleRatioUniform, 1, scaleRatio);
        // Draws two triangles from six unsigned-short indices, covering the full quad.
        GLES20.glDrawElements(4, 6, 5123, indexBuffer);
        GlAttribUtils.resetAttributes(positionAttrib, texCoordAttrib, 0);
    }

    /**
     * Blurs inputTextureHandle into imageRenderTarget at intermediate resolution and returns that
     * target's texture, so rendering into the same target again overwrites the result.
     */
    public final GlTexture applyBlur(RenderTarget imageRenderTarget, GlTexture inputTextureHandle, float strength, BufferHandle layer, FittedFace fittedFace) {
        float min;
        int divisor;
        Size currentBounds = scaledSize;
        // With a face, strength is scaled per face and measured against the shorter output side
        // over layer.referenceSize. For example, a scaleRadius of 0.1 with a 512x910 output and
        // referenceSize 256 gives 0.1*512/256 = 0.2. Without a face, strength 64 on that output
        // gives 64/512 = 0.125.
        if (fittedFace != null) {
            min = layer.scaleRadius(fittedFace, strength) * ((float) Math.min(currentBounds.getWidth(), currentBounds.getHeight()));
            divisor = layer.referenceSize;
        } else {
            min = strength;
            divisor = currentBounds.getWidth();
        }
        // Float division, so a zero divisor gives Infinity or NaN rather than throwing.
        float radius = min / ((float) divisor);
        // Captured first so the viewport can be restored after the pass changes it.
        Size viewport = DisplayInfo.getViewportSize();
        int width = viewport.getWidth();
        int height = viewport.getHeight();
        int programId = this.program;
        int positionAttrib = GLES20.glGetAttribLocation(programId, "aPosition");
        int textureCoordAttrib = GLES20.glGetAttribLocation(programId, "aTexCoord");
        int scaleRatioUniform = GLES20.glGetUniformLocation(programId, "uScaleRatio");
        int textureUniform = GLES20.glGetUniformLocation(programId, "uTexture");
        int resolutionUniform = GLES20.glGetUniformLocation(programId, "uResolution");
        int radiusUniform = GLES20.glGetUniformLocation(programId, "uRadius");
        // Must match the intermediate size, or the blur would cover only part of the target or
        // spill past it.
        GLES20.glViewport(0, 0, this.intermediateBuffer.width, this.intermediateBuffer.height);
        GLES20.glBindFramebuffer(36160, imageRenderTarget.framebuffer.id);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // 16640 clears both the color and depth bits, so transparent black shows wherever the draw
        // leaves gaps.
        GLES20.glClear(16640);
        GLES20.glUseProgram(programId);
        ImageGlUtils.bindTextureToUnit(0, textureUniform, inputTextureHandle.id);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        ((Buffer) positionBuffer).position(0);
        GLES20.glVertexAttribPointer(positionAttrib, 2, 5126, false, 0, positionBuffer);
        ((Buffer) texCoordBuffer).position(0);
        GLES20.glVertexAttribPointer(textureCoordAttrib, 2, 5126, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordAttrib);
        FloatBuffer scaleRatio = this.scaleRatioBuffer;
        ((Buffer) scaleRatio).position(0);
        GLES20.glUniform2fv(scaleRatioUniform, 1, scaleRatio);
        // uResolution is the intermediate size, not the source size, matching the viewport set
        // above.
        GLES20.glUniform2fv(resolutionUniform, 1, resolutionBuffer);
        GLES20.glUniform1f(radiusUniform, radius);
        GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
        GlAttribUtils.resetAttributes(positionAttrib, textureCoordAttrib, 0);
        // Restores the captured viewport so later drawing is not confined to the intermediate
        // size.
        GLES20.glViewport(0, 0, width, height);
        return imageRenderTarget.outputTexture;
    }

    @Override
    public void release() {
        // Only the two copy programs belong to this class; the blur program and buffers are left
        // to the superclass.
        GLES20.glDeleteProgram(this.programPlain);
        GLES20.glDeleteProgram(this.programFlipped);
        super.release();
    }
}
