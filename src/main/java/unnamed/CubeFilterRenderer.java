/*
 * Draws a bitmap through a linked shader program that also receives a second texture, an opacity
 * value and an on/off flag. The constructor links the program from the given shader sources and
 * looks up every attribute and uniform location once. draw then binds both textures, feeds the
 * vertex and texture-coordinate buffers and the uniforms, and draws six indices. release frees the
 * second texture and the program after the base class releases its own resources, so no draw may
 * follow it.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class CubeFilterRenderer extends BaseRenderer2 {
    /**
     * Sent to uActivated as 1 or 0 on each draw, so a change takes effect on the next frame.
     */
    public boolean activated;
    public final int activatedLocation;
    public final int cubeTextureLocation;
    /**
     * Created empty in the constructor; the field is not final, and release deletes whatever
     * texture it holds at that moment.
     */
    public GlTexture cubeTexture;
    public final int originalTextureLocation;
    /**
     * Starts at 1.0 and is uploaded as uOpacity on every draw.
     */
    public float opacity;
    public final int opacityLocation;
    public final int positionLocation;
    public final int programId;
    /**
     * Built from the output size and the bitmap ratio, and read by glUniform2fv as one
     * two-component vector.
     */
    public final FloatBuffer scaleBuffer;
    public final int scaleRatioLocation;
    public final int texCoordLocation;
    public final FloatBuffer texCoordBuffer = BufferFactory2.createTexCoordBuffer();
    public final FloatBuffer vertexBuffer = BufferFactory2.createVertexBuffer();
    public final ShortBuffer indexBuffer = BufferFactory2.createIndexBuffer();

    @Override
    public final void draw() {
        GLES20.glUseProgram(this.programId);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // Buffers are rewound before each pointer call because GL reads from the buffer's current
        // position.
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.vertexBuffer);
        // The base texture goes to unit 0 and cubeTexture to unit 1, each tied to its own sampler
        // location.
        ImageGlUtils.bindTextureObjectToUnit(0, this.originalTextureLocation, this.texture);
        ImageGlUtils.bindTextureObjectToUnit(1, this.cubeTextureLocation, this.cubeTexture);

        this.texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        this.scaleBuffer.position(0);
        GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
        GLES20.glUniform1i(this.activatedLocation, this.activated ? 1 : 0);
        // Draws six indices from indexBuffer using the vertex and coordinate arrays set up above.
        GLES20.glDrawElements(5, 6, 5123, this.indexBuffer);
        // Turns both attribute arrays off again so later programs don't inherit them.
        GlAttribUtils.disableAttribs(this.positionLocation, this.texCoordLocation, 0);
    }

    @Override
    public final void release() {
        // Base resources are released first, then the texture and program owned by this renderer.
        super.release();
        ImageGlUtils.deleteTexture(this.cubeTexture);
        GLES20.glDeleteProgram(this.programId);
    }

    public CubeFilterRenderer(final int i, final int i2, final Bitmap bitmap, final ShadersSources shaderSource) {
        super(bitmap);
        // Throws on null arguments, though super has already received the bitmap by this point.
        bitmap.getClass();
        shaderSource.getClass();
        scaleBuffer = BufferFactory2.createScaleBuffer(i, i2, BitmapUtils.getRatio(bitmap));
        cubeTexture = ImageGlUtils.createTexture();
        opacity = 1.0f;
        // Location lookups must come after linking, since they query the linked program.
        programId = ProgramUtils.linkProgram(shaderSource);
        // A name that is not active in the linked shaders yields -1 here.
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoord");
        scaleRatioLocation = GLES20.glGetUniformLocation(programId, "uScaleRatio");
        originalTextureLocation = GLES20.glGetUniformLocation(programId, "uOriginalTexture");
        cubeTextureLocation = GLES20.glGetUniformLocation(programId, "uCubeTexture");
        opacityLocation = GLES20.glGetUniformLocation(programId, "uOpacity");
        activatedLocation = GLES20.glGetUniformLocation(programId, "uActivated");
    }
}
