/*
 * Draws a source bitmap through a compiled shader program that mixes it with a cube texture and a
 * mask, then copies the rendered frame back into a CPU-side byte buffer. The constructor builds
 * the vertex and uniform buffers, compiles the program, looks up every attribute and uniform
 * location, and renders the mask bitmap once into an RGBA target. Each draw call binds three
 * textures to units 0 to 2, sends the mutable fields as uniforms, draws and reads the pixels back.
 * Every GLES20 call needs a current GL context on the calling thread, and release must come after
 * the last draw.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class CubeMaskRenderer extends BaseRenderer2 {
    /**
     * Sent to uActivated as 1 or 0 on every draw, so toggling it takes effect on the next frame.
     */
    public boolean activated;
    public final int width;
    public final int height;
    /**
     * Holds width * height * 4 bytes, one RGBA quad per pixel; a 100 x 50 output needs 20000
     * bytes. It is refilled at the end of each draw.
     */
    public final ByteBuffer pixelBuffer;
    public final FloatBuffer positionBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;
    public final FloatBuffer scaleRatioBuffer;
    public final FloatBuffer resolutionBuffer;
    /**
     * Bound to texture unit 1 on each draw; release deletes whichever texture the field holds at
     * that moment.
     */
    public GlTexture cubeTexture;
    public final GlTexture maskSourceTexture;
    /**
     * Sized to the mask bitmap; its texture receives the mask rendered in the constructor and is
     * bound to unit 2 on each draw.
     */
    public final RenderTarget maskHolder;
    /**
     * opacity, moveX, moveY, scale and rotateAngle are read on every draw, so changing them only
     * needs a redraw.
     */
    public float opacity;
    public float moveX;
    public float moveY;
    /**
     * Two-float buffer that draw rewrites from moveX and moveY before sending it as uMoveSpan.
     */
    public final FloatBuffer moveSpanBuffer;
    public float scale;
    public float rotateAngle;
    /**
     * FloatBuffer.allocate fills it with two zeros; draw sends it as uCubeSize as is, without
     * writing to it.
     */
    public final FloatBuffer cubeSizeBuffer;
    public final int programId;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int scaleRatioLocation;
    public final int originalTextureLocation;
    public final int cubeTextureLocation;
    public final int maskTextureLocation;
    public final int opacityLocation;
    public final int activatedLocation;
    public final int resolutionLocation;
    public final int scaleLocation;
    public final int rotateAngleLocation;
    public final int moveSpanLocation;
    public final int cubeSizeLocation;

    /**
     * n1 and n2 set the viewport and readback size, bitmap is the source image given to the base
     * class, bitmap2 is the mask, f2 the opacity, pointF the move offset, f3 the scale and f4 the
     * rotation angle.
     */
    public CubeMaskRenderer(int n1, int n2, Bitmap bitmap, Bitmap bitmap2, ShadersSources shaderSource, float f2, PointF pointF, float f3, float f4) {
        super(bitmap);
        // getClass() throws NullPointerException for a null bitmap or shader source before any GL
        // work starts.
        bitmap.getClass();
        shaderSource.getClass();
        this.width = n1;
        this.height = n2;
        this.pixelBuffer = ByteBuffer.allocate(n1 * n2 * 4);
        this.positionBuffer = BufferFactory2.createPositionBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
        // Built from both the output size and the source bitmap size, so the shader can correct
        // for differing aspect ratios.
        this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(n1, n2, BitmapUtils.sizeOf(bitmap));
        this.resolutionBuffer = BufferFactory2.createResolutionBuffer(n1, n2);
        this.cubeTexture = ImageGlUtils.createTexture();
        // The mask bitmap is uploaded into its own texture, which is then rendered into maskHolder
        // below.
        GlTexture glTexture2 = ImageGlUtils.createEmptyTexture();
        ImageGlUtils.uploadBitmapToTexture(glTexture2, bitmap2);
        this.maskSourceTexture = glTexture2;
        this.maskHolder = ImageGlUtils.createRgbaLinearTarget(new Size(bitmap2.getWidth(), bitmap2.getHeight()));
        this.opacity = f2;
        this.moveX = pointF.x;
        this.moveY = pointF.y;
        // Rewound after the two puts so a later read starts at index 0 instead of past the end.
        FloatBuffer floatBuffer6 = FloatBuffer.allocate(2);
        ((Buffer) floatBuffer6.put(this.moveX).put(this.moveY)).rewind();
        this.moveSpanBuffer = floatBuffer6;
        this.scale = f3;
        this.rotateAngle = f4;
        this.cubeSizeBuffer = FloatBuffer.allocate(2);
        this.programId = ProgramUtils.compileAndLinkProgram(shaderSource.getVertexSource(), shaderSource.getFragmentSource());
        // Per the GLES standard, a name the program lacks yields -1, and uniform calls on -1 are
        // silently ignored.
        this.positionLocation = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "aTexCoord");
        this.scaleRatioLocation = GLES20.glGetUniformLocation(this.programId, "uScaleRatio");
        this.originalTextureLocation = GLES20.glGetUniformLocation(this.programId, "uOriginalTexture");
        this.cubeTextureLocation = GLES20.glGetUniformLocation(this.programId, "uCubeTexture");
        this.maskTextureLocation = GLES20.glGetUniformLocation(this.programId, "uMaskTexture");
        this.opacityLocation = GLES20.glGetUniformLocation(this.programId, "uOpacity");
        this.activatedLocation = GLES20.glGetUniformLocation(this.programId, "uActivated");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.programId, "uResolution");
        this.scaleLocation = GLES20.glGetUniformLocation(this.programId, "uScale");
        this.rotateAngleLocation = GLES20.glGetUniformLocation(this.programId, "uRotateAngle");
        this.moveSpanLocation = GLES20.glGetUniformLocation(this.programId, "uMoveSpan");
        this.cubeSizeLocation = GLES20.glGetUniformLocation(this.programId, "uCubeSize");
        // Render the mask bitmap into the mask target
        Effect effect = EffectFactory.create(PointUtils.DEFAULT, new Size(bitmap2.getWidth(), bitmap2.getHeight()));
        // The effect renders the mask source into the target's framebuffer and is released right
        // away, since it is used only this once; 2.0f is passed through as is.
        Framebuffer framebuffer = this.maskHolder.framebuffer;
        EffectRenderer effectRenderer = (EffectRenderer) effect;
        effectRenderer.render(framebuffer, this.maskSourceTexture, 2.0f);
        effectRenderer.release();
        // Returns drawing to the default framebuffer (id 0) and the n1 x n2 viewport, so later
        // draws neither land in the mask target nor use its size.
        GLES20.glBindFramebuffer(0x8D40, 0);
        GLES20.glViewport(0, 0, n1, n2);
    }

    @Override
    public final void draw() {
        GLES20.glUseProgram(this.programId);
        ((Buffer) this.positionBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
        // Units 0, 1 and 2 carry the source image, the cube texture and the rendered mask,
        // matching the three sampler uniforms.
        ImageGlUtils.bindTextureObjectToUnit(0, this.originalTextureLocation, this.sourceTexture);
        ImageGlUtils.bindTextureObjectToUnit(1, this.cubeTextureLocation, this.cubeTexture);
        ImageGlUtils.bindTextureObjectToUnit(2, this.maskTextureLocation, this.maskHolder.texture);
        ((Buffer) this.texCoordBuffer).position(0);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
        ((Buffer) this.scaleRatioBuffer).position(0);
        FloatBuffer moveSpan = this.moveSpanBuffer;
        ((Buffer) moveSpan).rewind();
        ((Buffer) moveSpan.put(this.moveX).put(this.moveY)).rewind();
        GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleRatioBuffer);
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
        GLES20.glUniform1i(this.activatedLocation, this.activated ? 1 : 0);
        GLES20.glUniform2fv(this.resolutionLocation, 1, this.resolutionBuffer);
        GLES20.glUniform1f(this.scaleLocation, this.scale);
        GLES20.glUniform1f(this.rotateAngleLocation, this.rotateAngle);
        GLES20.glUniform2fv(this.moveSpanLocation, 1, moveSpan);
        GLES20.glUniform2fv(this.cubeSizeLocation, 1, this.cubeSizeBuffer);
        // Draws the six indices held in indexBuffer, using the vertices set up above.
        GLES20.glDrawElements(5, 6, 5123, this.indexBuffer);
        ((Buffer) this.pixelBuffer).rewind();
        GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, this.pixelBuffer);
        // Turns off the two vertex attributes enabled above once the frame is read.
        GlAttribUtils.disableAttributes(this.positionLocation, this.texCoordLocation, 0);
    }

    @Override
    public final void release() {
        super.release();
        ImageGlUtils.deleteTexture(this.cubeTexture);
        ImageGlUtils.deleteTexture(this.maskSourceTexture);
        ImageGlUtils.releaseRgbaTarget(this.maskHolder, false);
        GLES20.glDeleteProgram(this.programId);
    }
}
