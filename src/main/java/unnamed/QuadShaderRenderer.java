/*
 * Draws a quad into a framebuffer with one of two linked shader programs that share the same
 * attribute and uniform names. The constructor links both programs, caches each one's locations in
 * final fields and calls selectProgram(false). selectProgram copies one cached set into the
 * mutable fields that draw reads. draw binds the target framebuffer and the offset map, uploads
 * two touch points, scale ratio, resolution and a radius, then draws two triangles from the
 * superclass's lazily built buffers. Every method here issues GL commands, so each needs a current
 * GL context on the calling thread.
 */
package unnamed;

import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Lazy;

public final class QuadShaderRenderer extends UndoRedoHistory {

    /**
     * Holds the four floats of the touch points; it is allocated once and refilled on each draw.
     */
    public final FloatBuffer locationBuffer;
    /**
     * Looked up once per program; a name the shader lacks yields -1, and GL silently ignores
     * uniform uploads to location -1.
     */
    public final int primaryLocationUniform;
    public final int primaryOffsetMapLocation;
    public final int primaryPositionAttrib;
    public final int primaryProgram;
    public final int primaryRadiusLocation;
    public final int primaryResolutionLocation;
    public final int primaryScaleRatioLocation;
    public final int primaryTexCoordAttrib;
    public final int secondaryLocationUniform;
    public final int secondaryOffsetMapLocation;
    public final int secondaryPositionAttrib;
    public final int secondaryProgram;
    public final int secondaryRadiusLocation;
    public final int secondaryResolutionLocation;
    public final int secondaryScaleRatioLocation;
    public final int secondaryTexCoordAttrib;
    /**
     * The active set, copied from the primary or secondary fields by selectProgram; draw reads
     * only these.
     */
    public int locationUniform;
    public int offsetMapLocation;
    public int positionAttrib;
    public int program;
    public int radiusLocation;
    public int resolutionLocation;
    public int scaleRatioLocation;
    public int texCoordAttrib;

    public QuadShaderRenderer(int targetWidth, int targetHeight, Size imageSize, EffectParams2 params) {
        super(targetWidth, targetHeight, imageSize);
        // Capacity 4 matches the single vec4 uploaded to uLocation.
        this.locationBuffer = BufferUtils2.createFloatBuffer(4);
        // Each program is linked before its locations are queried, since the lookups need a linked
        // program id.
        this.primaryProgram = ProgramUtils.linkProgram(params.primaryShader);
        this.primaryPositionAttrib = GLES20.glGetAttribLocation(this.primaryProgram, "aPosition");
        this.primaryTexCoordAttrib = GLES20.glGetAttribLocation(this.primaryProgram, "aTexCoord");
        this.primaryOffsetMapLocation = GLES20.glGetUniformLocation(this.primaryProgram, "uOffsetMap");
        this.primaryScaleRatioLocation = GLES20.glGetUniformLocation(this.primaryProgram, "uScaleRatio");
        this.primaryLocationUniform = GLES20.glGetUniformLocation(this.primaryProgram, "uLocation");
        this.primaryResolutionLocation = GLES20.glGetUniformLocation(this.primaryProgram, "uResolution");
        this.primaryRadiusLocation = GLES20.glGetUniformLocation(this.primaryProgram, "uRadius");
        this.secondaryProgram = ProgramUtils.linkProgram(params.secondaryShader);
        this.secondaryPositionAttrib = GLES20.glGetAttribLocation(this.secondaryProgram, "aPosition");
        this.secondaryTexCoordAttrib = GLES20.glGetAttribLocation(this.secondaryProgram, "aTexCoord");
        this.secondaryOffsetMapLocation = GLES20.glGetUniformLocation(this.secondaryProgram, "uOffsetMap");
        this.secondaryScaleRatioLocation = GLES20.glGetUniformLocation(this.secondaryProgram, "uScaleRatio");
        this.secondaryLocationUniform = GLES20.glGetUniformLocation(this.secondaryProgram, "uLocation");
        this.secondaryResolutionLocation = GLES20.glGetUniformLocation(this.secondaryProgram, "uResolution");
        this.secondaryRadiusLocation = GLES20.glGetUniformLocation(this.secondaryProgram, "uRadius");
        selectProgram(false);
        // Sets the context's line width to 5, which is global GL state that outlives this object.
        GLES20.glLineWidth(5.0f);
    }

    // Switches the active program together with its attribute and uniform locations.
    public final void selectProgram(boolean z) {
        // True picks the secondary set and false the primary set; the constructor passes false, so
        // draw starts on the primary program.
        if (z) {
            this.program = this.secondaryProgram;
            this.positionAttrib = this.secondaryPositionAttrib;
            this.texCoordAttrib = this.secondaryTexCoordAttrib;
            this.offsetMapLocation = this.secondaryOffsetMapLocation;
            this.scaleRatioLocation = this.secondaryScaleRatioLocation;
            this.locationUniform = this.secondaryLocationUniform;
            this.resolutionLocation = this.secondaryResolutionLocation;
            this.radiusLocation = this.secondaryRadiusLocation;
            return;
        }
        this.program = this.primaryProgram;
        this.positionAttrib = this.primaryPositionAttrib;
        this.texCoordAttrib = this.primaryTexCoordAttrib;
        this.offsetMapLocation = this.primaryOffsetMapLocation;
        this.scaleRatioLocation = this.primaryScaleRatioLocation;
        this.locationUniform = this.primaryLocationUniform;
        this.resolutionLocation = this.primaryResolutionLocation;
        this.radiusLocation = this.primaryRadiusLocation;
    }

    public final void draw(Framebuffer outputBuffer, GlTexture offsetMap, TouchData touchData, float globalSize) {
        // 36160 is GL_FRAMEBUFFER, so output goes to outputBuffer; this binding is left in place
        // after draw returns.
        GLES20.glBindFramebuffer(36160, outputBuffer.id);
        GLES20.glUseProgram(this.program);
        // The offset map is bound with unit index 0 and its sampler uniform pointed at that unit.
        ImageGlUtils.bindTextureToUnit(0, this.offsetMapLocation, offsetMap.id);
        FloatBuffer floatBuffer = this.locationBuffer;
        // rewind sets position 0 and the four puts fill x1, y1, x2, y2. flip then sets limit 4 and
        // position 0, so glUniform4fv reads exactly those values as one vec4.
        floatBuffer.rewind();
        floatBuffer.put(touchData.x1);
        floatBuffer.put(touchData.y1);
        floatBuffer.put(touchData.x2);
        floatBuffer.put(touchData.y2);
        floatBuffer.flip();
        // Scale ratio and resolution come from the superclass as Lazy buffers, built on the first
        // getValue and returned unchanged afterwards.
        GLES20.glUniform2fv(this.scaleRatioLocation, 1, (FloatBuffer) ((Lazy) this.scaleRatioBuffer).getValue());
        GLES20.glUniform4fv(this.locationUniform, 1, floatBuffer);
        GLES20.glUniform2fv(this.resolutionLocation, 1, (FloatBuffer) ((Lazy) this.resolutionBuffer).getValue());
        // The radius is 1.075 times globalSize; for example, globalSize 40 gives 43.
        GLES20.glUniform1f(this.radiusLocation, 1.075f * globalSize);
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        // Each vertex takes two GL_FLOAT (5126) values, not normalised, with stride 0 for tightly
        // packed data; texture coordinates below use the same layout.
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 0, (FloatBuffer) ((Lazy) this.vertexBuffer).getValue());
        GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
        GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, 5126, false, 0, (FloatBuffer) ((Lazy) this.texCoordBuffer).getValue());
        // Six GL_UNSIGNED_SHORT (5123) indices drawn as GL_TRIANGLES (4) make two triangles
        // covering the quad.
        GLES20.glDrawElements(4, 6, 5123, (ShortBuffer) ((Lazy) this.indexBuffer).getValue());
        // Both attributes are disabled and the program unbound so later GL code starts without
        // them; the framebuffer binding is not reset.
        GLES20.glDisableVertexAttribArray(this.positionAttrib);
        GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
        GLES20.glUseProgram(0);
    }
}
