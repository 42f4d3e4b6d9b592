/*
 * Draws a texture into a framebuffer with a GL program that also samples a mask texture and a cube
 * texture, applying an opacity and a scale ratio. The constructor links the program, looks up its
 * attribute and uniform locations and uploads the mask bitmap. Draw needs a current GL context and
 * reuses the vertex, texture-coordinate, index and scale buffers from the base class.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class MaskedBitmapRenderer extends BaseRenderer {
    public final int program;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int scaleRatioLocation;
    public final int textureLocation;
    public final int maskLocation;
    public final int cubeLocation;
    public final int opacityLocation;
    public final GlTexture maskTexture;
    public GlTexture cubeTexture;
    public float opacity;

    public MaskedBitmapRenderer(ShadersSources shaderSource, int outWidth, int outHeight, Size imageSize, Bitmap maskBitmap) {
        super(outWidth, outHeight, imageSize);
        // The getClass calls throw NullPointerException early when imageSize or maskBitmap is
        // null.
        imageSize.getClass();
        maskBitmap.getClass();
        int programId = ProgramUtils.linkProgram(shaderSource);
        this.program = programId;
        this.positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoord");
        this.scaleRatioLocation = GLES20.glGetUniformLocation(programId, "uScaleRatio");
        this.textureLocation = GLES20.glGetUniformLocation(programId, "uTexture");
        this.maskLocation = GLES20.glGetUniformLocation(programId, "uMask");
        this.cubeLocation = GLES20.glGetUniformLocation(programId, "uCube");
        this.opacityLocation = GLES20.glGetUniformLocation(programId, "uOpacity");
        // Opacity starts fully opaque at 1.0 and is read on each draw, so a change applies to the
        // next draw.
        this.opacity = 1.0f;
        GlTexture texture = ImageGlUtils.createEmptyTexture();
        ImageGlUtils.uploadBitmapToTexture(texture, maskBitmap);
        this.maskTexture = texture;
        // The cube texture starts with id -1 and can be replaced through the public field before
        // drawing.
        this.cubeTexture = new GlTexture(-1);
    }

    public final void draw(Framebuffer framebuffer, GlTexture texture) {
        framebuffer.getClass();
        GLES20.glBindFramebuffer(36160, framebuffer.id);
        GLES20.glUseProgram(this.program);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, (FloatBuffer) this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, (FloatBuffer) this.texCoordBuffer);
        // Units 0, 1 and 2 carry the input, mask and cube textures respectively.
        ImageGlUtils.bindTextureToUnit(0, this.textureLocation, texture.id);
        ImageGlUtils.bindTextureObjectToUnit(1, this.maskLocation, this.maskTexture);
        ImageGlUtils.bindTextureObjectToUnit(2, this.cubeLocation, this.cubeTexture);
        // This capability is switched on only around the draw call and off again afterward, so
        // later rendering on the context does not inherit it.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glUniform2fv(this.scaleRatioLocation, 1, (FloatBuffer) this.scaleRatioBuffer);
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
        // The element count is the index buffer's limit, so every index up to that limit is drawn.
        GLES20.glDrawElements(4, ((ShortBuffer) this.indexBuffer).limit(), 5123, (ShortBuffer) this.indexBuffer);
        GLES20.glDisable(3042);
        VertexAttribArrays.disableAll(this.positionLocation, this.texCoordLocation, 0);
    }

    @Override
    public void release() {
        // Deletes the mask texture created in the constructor and the linked program.
        ImageGlUtils.deleteTexture(this.maskTexture);
        GLES20.glDeleteProgram(this.program);
    }
}
