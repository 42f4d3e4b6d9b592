/*
 * Renders a source texture as a quad into a framebuffer with one linked shader program. A
 * constructor links the program, looks up attribute and uniform locations, and builds the vertex,
 * texture coordinate, index and scale ratio buffers once. draw then reuses them on every call, and
 * release deletes the program. Which shader uniforms the three uniform fields point to depends on
 * the constructor and mode used.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.core_utils.Releasable;

import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class TextureQuadRenderer implements Releasable {
    /**
     * Set to 0 by the four-argument constructor and to the passed value otherwise. It only steers
     * uniform lookup, since release treats every mode alike.
     */
    public final int mode;
    public final int program;
    public final int positionAttribute;
    public final int texCoordAttribute;
    // Uniform locations; which uniforms they refer to depends on the mode chosen in the constructor.
    public final int firstUniform;
    public final int secondUniform;
    public final int thirdUniform;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;
    /**
     * Built from the width, height and size given to the constructor, and uploaded as one vec2 on
     * each draw.
     */
    public final FloatBuffer scaleRatioBuffer;

    public void draw(final Framebuffer targetFbo, final GlTexture sourceTexture, final boolean flipY) {
        // 36160 is GL_FRAMEBUFFER. The 16640 below is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT
        // (16384 + 256), so colour is cleared to transparent black and depth is reset.
        GLES20.glBindFramebuffer(36160, targetFbo.framebufferId);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16640);
        GLES20.glBindFramebuffer(36160, targetFbo.framebufferId);
        GLES20.glUseProgram(this.program);
        ImageGlUtils.bindTextureToUnit(0, this.firstUniform, sourceTexture.textureId);
        ((Buffer) this.vertexBuffer).position(0);
        // Each buffer is rewound to 0 before use because GL reads client-side arrays from the
        // buffer's current position. Both attributes take 2 floats per vertex (5126 is GL_FLOAT)
        // with stride 0, meaning tightly packed.
        GLES20.glEnableVertexAttribArray(this.positionAttribute);
        GLES20.glVertexAttribPointer(this.positionAttribute, 2, 5126, false, 0, (Buffer)this.vertexBuffer);
        ((Buffer) this.texCoordBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.texCoordAttribute);
        GLES20.glVertexAttribPointer(this.texCoordAttribute, 2, 5126, false, 0, (Buffer)this.texCoordBuffer);
        final FloatBuffer scaleRatio = this.scaleRatioBuffer;
        ((Buffer) scaleRatio).position(0);
        GLES20.glUniform2fv(this.secondUniform, 1, scaleRatio);
        // The flag is sent as an int: 1 for flipped, 0 otherwise.
        GLES20.glUniform1i(this.thirdUniform, (int)(flipY ? 1 : 0));
        final ShortBuffer indices = this.indexBuffer;
        ((Buffer) indices).position(0);
        // 4 is GL_TRIANGLES and 5123 is GL_UNSIGNED_SHORT, so six indices form the two triangles
        // that make up the quad.
        GLES20.glDrawElements(4, 6, 5123, indices);
        GlAttribUtils.disableVertexAttributes(this.positionAttribute, this.texCoordAttribute, 0);
    }
    
    @Override
    public final void release() {
        // Each branch deletes only the program; the client-side buffers are not GL objects.
        switch (mode) {
            case 0:
                GLES20.glDeleteProgram(program);
                return;
            case 1:
                GLES20.glDeleteProgram(program);
                return;
            default:
                GLES20.glDeleteProgram(program);
        }
    }


    /**
     * Uses the mode 0 layout: firstUniform is uTexture, secondUniform is uScaleRatio and
     * thirdUniform is uFlipY, matching the roles draw gives them.
     */
    public TextureQuadRenderer(final int width, final int height, final ShadersSources shaderSource, final Size size) {
        this.mode = 0;

        this.program = ProgramUtils.linkProgram(shaderSource);
        this.positionAttribute = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordAttribute = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.firstUniform = GLES20.glGetUniformLocation(this.program, "uTexture");
        this.secondUniform = GLES20.glGetUniformLocation(this.program, "uScaleRatio");
        this.vertexBuffer = BufferFactory2.createVertexBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
        // A uniform name the linked program lacks gets location -1, which GL ignores when the
        // uniform is set.
        this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(width, height, size);
        this.thirdUniform = GLES20.glGetUniformLocation(this.program, "uFlipY");
    }

    public TextureQuadRenderer(final int width, final int height, final int mode, final ShadersSources shaderSource, final Size size) {
        this.mode = mode;
        // Mode 2 maps the three uniforms to uScaleRatio, uTexture and uTextureSize. Every other
        // mode, 0 and 1 included, maps them to uScaleRatio, uOffsetMapTexture and
        // uFaceMaskTexture. Attribute names and buffers are the same in both branches.
        switch (mode) {
            case 2: {
                final int program = ProgramUtils.linkProgram(shaderSource);
                this.program = program;
                this.positionAttribute = GLES20.glGetAttribLocation(program, "aPosition");
                this.texCoordAttribute = GLES20.glGetAttribLocation(program, "aTexCoord");
                this.firstUniform = GLES20.glGetUniformLocation(program, "uScaleRatio");
                this.secondUniform = GLES20.glGetUniformLocation(program, "uTexture");
                this.thirdUniform = GLES20.glGetUniformLocation(program, "uTextureSize");
                this.vertexBuffer = BufferFactory2.createVertexBuffer();
                this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
                this.indexBuffer = BufferFactory2.createIndexBuffer();
                this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(width, height, size);
                return;
            }
            default: {
                final int program = ProgramUtils.linkProgram(shaderSource);
                this.program = program;
                this.positionAttribute = GLES20.glGetAttribLocation(program, "aPosition");
                this.texCoordAttribute = GLES20.glGetAttribLocation(program, "aTexCoord");
                this.firstUniform = GLES20.glGetUniformLocation(program, "uScaleRatio");
                this.secondUniform = GLES20.glGetUniformLocation(program, "uOffsetMapTexture");
                this.thirdUniform = GLES20.glGetUniformLocation(program, "uFaceMaskTexture");
                this.vertexBuffer = BufferFactory2.createVertexBuffer();
                this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
                this.indexBuffer = BufferFactory2.createIndexBuffer();
                this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(width, height, size);
                return;
            }
        }
    }
}
