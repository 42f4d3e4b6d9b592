/*
 * Draws a two-triangle quad into a framebuffer with a shader that takes an offset map texture, a
 * touch location, a radius and a fixed force of 50. The constructor links the program once and
 * caches each attribute and uniform location. draw binds the target framebuffer and sets the
 * uniforms. It then feeds the lazily built vertex, texture coordinate and index buffers held by
 * UndoRedoHistory and issues one indexed draw. As with any GLES20 call, construction and draw need
 * a thread with a current GL context.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Lazy;

public final class OffsetMapRenderer extends UndoRedoHistory {
   public final float force;
   public final FloatBuffer locationBuffer;
   public final int program;
   public final int positionAttrib;
   public final int texCoordAttrib;
   public final int offsetMapUniform;
   public final int scaleRatioUniform;
   public final int locationUniform;
   public final int resolutionUniform;
   public final int radiusUniform;
   public final int forceUniform;

   public OffsetMapRenderer(int width, int height, ShadersSources shader, Size size) {
      super(width, height, size);
      size.getClass();
      // The force is a constant 50 and goes to uForce on every draw.
      this.force = 50.0F;
      // This two-float buffer is reused on every draw for the touch position, so draw allocates
      // nothing for it.
      this.locationBuffer = BufferUtils2.createFloatBuffer(2);
      int program = ProgramUtils.linkProgram(shader);
      this.program = program;
      this.positionAttrib = GLES20.glGetAttribLocation(program, "aPosition");
      this.texCoordAttrib = GLES20.glGetAttribLocation(program, "aTexCoord");
      this.offsetMapUniform = GLES20.glGetUniformLocation(program, "uOffsetMap");
      this.scaleRatioUniform = GLES20.glGetUniformLocation(program, "uScaleRatio");
      this.locationUniform = GLES20.glGetUniformLocation(program, "uLocation");
      this.resolutionUniform = GLES20.glGetUniformLocation(program, "uResolution");
      this.radiusUniform = GLES20.glGetUniformLocation(program, "uRadius");
      this.forceUniform = GLES20.glGetUniformLocation(program, "uForce");
   }

   public final void draw(Framebuffer framebuffer, GlTexture offsetMap, TouchData touch, float radius) {
      framebuffer.getClass();
      offsetMap.getClass();
      touch.getClass();
      // 36160 is GL_FRAMEBUFFER; binding it sends the draw into the given framebuffer rather than
      // the default one.
      GLES20.glBindFramebuffer(36160, framebuffer.id);
      GLES20.glUseProgram(this.program);
      // The offset map uses texture unit 0 together with the uOffsetMap uniform location.
      ImageGlUtils.bindTextureToUnit(0, this.offsetMapUniform, offsetMap.textureId);
      // Calling rewind, two puts and then flip leaves position 0 and limit 2, so glUniform2fv
      // reads exactly x, then y.
      FloatBuffer location = this.locationBuffer;
      ((Buffer)location).rewind();
      location.put(touch.x);
      location.put(touch.y);
      ((Buffer)location).flip();
      FloatBuffer scaleRatio = (FloatBuffer)((Lazy)this.scaleRatioBuffer).getValue();
      // A count of 1 sends one vec2 from each buffer.
      GLES20.glUniform2fv(this.scaleRatioUniform, 1, scaleRatio);
      GLES20.glUniform2fv(this.locationUniform, 1, location);
      FloatBuffer resolution = (FloatBuffer)((Lazy)this.resolutionBuffer).getValue();
      GLES20.glUniform2fv(this.resolutionUniform, 1, resolution);
      GLES20.glUniform1f(this.radiusUniform, radius);
      GLES20.glUniform1f(this.forceUniform, this.force);
      int positionAttrib = this.positionAttrib;
      GLES20.glEnableVertexAttribArray(positionAttrib);
      FloatBuffer vertices = (FloatBuffer)((Lazy)this.vertexBuffer).getValue();
      // 5126 is GL_FLOAT: two tightly packed floats per vertex, since the stride is 0.
      GLES20.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 0, vertices);
      int texCoordAttrib = this.texCoordAttrib;
      GLES20.glEnableVertexAttribArray(texCoordAttrib);
      FloatBuffer texCoords = (FloatBuffer)((Lazy)this.texCoordBuffer).getValue();
      GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, 5126, false, 0, texCoords);
      // Mode 4 is GL_TRIANGLES and 5123 is GL_UNSIGNED_SHORT; six short indices form the two
      // triangles of one quad.
      GLES20.glDrawElements(4, 6, 5123, (ShortBuffer)((Lazy)this.indexBuffer).getValue());
      // Passes both attribute locations and unit 0 to the shared post-draw step.
      GlAttribUtils.finishDraw(positionAttrib, texCoordAttrib, 0);
   }
}
