/*
 * Renders one GL pass into a framebuffer from three textures: original, AI result and mask. The
 * variant picks the receiver type and drawing routine. Variants 0 and 1 set up the pipeline by
 * hand. They look up attribute and uniform locations, bind the framebuffer and textures to units,
 * and point the position and texture-coordinate attributes at the receiver's buffers. They then
 * upload the scale ratio and draw six indices. Variant 0 reuses the receiver's program, variant 1
 * links and deletes a program per call, and any other variant passes the work to a shared helper.
 */
package unnamed;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ShortBuffer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class ProgramDrawFunction extends FunctionReferenceBase implements ResultDrawer {
    /**
     * Chooses the branch taken in renderPass; it is fixed at construction.
     */
    public final int variant;

    /**
     * Every argument except the last goes to the base reference; the last is the variant.
     */
    public ProgramDrawFunction(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, i2, cls, obj, str, str2);
        this.variant = i3;
    }

    @Override
    public final Object renderPass(Object obj, Object obj2, Object obj3, Object obj4) {
        // In every variant the four arguments are, in order, the target framebuffer, the original
        // texture, the AI result texture and the mask texture.
        switch (this.variant) {
            case 0: {
                FrameBuffer frameBuffer = (FrameBuffer) obj;
                Texture originalTexture = (Texture) obj2;
                Texture aiResultTexture = (Texture) obj3;
                Texture maskTexture = (Texture) obj4;
                HairlineEffect effect = (HairlineEffect) this.receiver;
                int program = effect.program;
                int glGetAttribLocation = GLES20.glGetAttribLocation(program, "aPosition");
                int glGetAttribLocation2 = GLES20.glGetAttribLocation(program, "aTexCoord");
                int glGetUniformLocation = GLES20.glGetUniformLocation(program, "uScaleRatio");
                int glGetUniformLocation2 = GLES20.glGetUniformLocation(program, "uOriginalTexture");
                int glGetUniformLocation3 = GLES20.glGetUniformLocation(program, "uAiResultTexture");
                int glGetUniformLocation4 = GLES20.glGetUniformLocation(program, "uMaskTexture");
                // The target framebuffer is bound before drawing so the output lands in it rather
                // than in whatever was bound before.
                GLES20.glBindFramebuffer(36160, frameBuffer.id);
                GLES20.glUseProgram(program);
                // Unit 0 holds the original, 1 the AI result and 2 the mask. The lookups above
                // must match the shader's uniform names, since a missing name gives location -1.
                ImageGlUtils.bindTextureToUnit(0, glGetUniformLocation2, originalTexture.id);
                ImageGlUtils.bindTextureToUnit(1, glGetUniformLocation3, aiResultTexture.id);
                ImageGlUtils.bindTextureToUnit(2, glGetUniformLocation4, maskTexture.id);
                GLES20.glEnableVertexAttribArray(glGetAttribLocation);
                ((Buffer) effect.getVertexBuffer()).position(0);
                GLES20.glVertexAttribPointer(glGetAttribLocation, 2, 5126, false, 0, effect.getVertexBuffer());
                ((Buffer) effect.getTexCoordBuffer()).position(0);
                GLES20.glVertexAttribPointer(glGetAttribLocation2, 2, 5126, false, 0, effect.getTexCoordBuffer());
                GLES20.glEnableVertexAttribArray(glGetAttribLocation2);
                ((Buffer) effect.getScaleRatioBuffer()).position(0);
                GLES20.glUniform2fv(glGetUniformLocation, 1, effect.getScaleRatioBuffer());
                GLES20.glDrawElements(4, 6, 5123, effect.getIndexBuffer());
                // Cleanup goes through the helper; the effect's program is not deleted here
                // because the effect keeps owning it.
                GlAttribUtils.resetAttributes(glGetAttribLocation, glGetAttribLocation2, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                FrameBuffer frameBuffer = (FrameBuffer) obj;
                Texture originalTexture = (Texture) obj2;
                Texture aiResultTexture = (Texture) obj3;
                Texture maskTexture = (Texture) obj4;
                EvenTeethEffect effect = (EvenTeethEffect) this.receiver;
                // A new program is linked from the shader source on every call and deleted at the
                // end, so each pass pays the link cost.
                int linkProgram = ProgramUtils.linkProgram(effect.shaderConfig.source);
                int glGetAttribLocation3 = GLES20.glGetAttribLocation(linkProgram, "aPosition");
                int glGetAttribLocation4 = GLES20.glGetAttribLocation(linkProgram, "aTexCoord");
                int glGetUniformLocation5 = GLES20.glGetUniformLocation(linkProgram, "uScaleRatio");
                int glGetUniformLocation6 = GLES20.glGetUniformLocation(linkProgram, "uOriginalTexture");
                int glGetUniformLocation7 = GLES20.glGetUniformLocation(linkProgram, "uMaskTexture");
                int glGetUniformLocation8 = GLES20.glGetUniformLocation(linkProgram, "uAiResultTexture");
                int glGetUniformLocation9 = GLES20.glGetUniformLocation(linkProgram, "uWhitenColorTexture");
                GLES20.glBindFramebuffer(36160, frameBuffer.id);
                GLES20.glUseProgram(linkProgram);
                ImageGlUtils.bindTextureToUnit(0, glGetUniformLocation6, originalTexture.id);
                // Here unit 1 is the mask and unit 2 the AI result, the reverse of variant 0; unit
                // 3 adds the whitening colour texture.
                ImageGlUtils.bindTextureToUnit(1, glGetUniformLocation7, maskTexture.id);
                ImageGlUtils.bindTextureToUnit(2, glGetUniformLocation8, aiResultTexture.id);
                ImageGlUtils.bindTextureObjectToUnit(3, glGetUniformLocation9, effect.whitenTexture);
                GLES20.glEnableVertexAttribArray(glGetAttribLocation3);
                ((Buffer) effect.getVertexBuffer()).position(0);
                GLES20.glVertexAttribPointer(glGetAttribLocation3, 2, 5126, false, 0, effect.getVertexBuffer());
                ((Buffer) effect.getTexCoordBuffer()).position(0);
                GLES20.glVertexAttribPointer(glGetAttribLocation4, 2, 5126, false, 0, effect.getTexCoordBuffer());
                GLES20.glEnableVertexAttribArray(glGetAttribLocation4);
                ((Buffer) effect.getScaleRatioBuffer()).position(0);
                GLES20.glUniform2fv(glGetUniformLocation5, 1, effect.getScaleRatioBuffer());
                GLES20.glDrawElements(4, 6, 5123, effect.getIndexBuffer());
                GLES20.glDisableVertexAttribArray(glGetAttribLocation3);
                GLES20.glDisableVertexAttribArray(glGetAttribLocation4);
                // Unbinding first lets the delete free the program at once instead of waiting
                // until it stops being current.
                GLES20.glUseProgram(0);
                GLES20.glDeleteProgram(linkProgram);
                return Unit.INSTANCE;
            }
            default: {
                FrameBuffer frameBuffer = (FrameBuffer) obj;
                Texture originalTexture = (Texture) obj2;
                Texture aiResultTexture = (Texture) obj3;
                Texture maskTexture = (Texture) obj4;
                // This variant describes attributes and uniforms as objects and lets
                // drawWithAttributes do the binding.
                VertexAttribute[] attributes = new VertexAttribute[2];
                EffectRenderer renderer = (EffectRenderer) this.receiver;
                ShortBuffer indexBuffer = renderer.indexBuffer;
                int program = renderer.basePassProgram;
                attributes[0] = new VertexAttribute("aPosition", renderer.positionBuffer);
                attributes[1] = new VertexAttribute("aTexCoord", renderer.texCoordBuffer);
                // The uniforms are passed in this order: the flip coordinates, then the original,
                // mask and AI result textures.
                BufferFactory2.drawWithAttributes(frameBuffer, indexBuffer, program, CollectionsKt.listOf(attributes),
                        CollectionsKt.listOf(new UniformBinding[]{new BufferUniform(renderer.flipCoordBuffer), new TextureUniform("uOriginalTexture", originalTexture),
                        new TextureUniform("uMaskTexture", maskTexture), new TextureUniform("uAiResultTexture", aiResultTexture)}));
                // Unlike the other variants, this branch returns null instead of Unit.
                return null;
            }
        }
    }
}
