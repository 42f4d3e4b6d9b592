/*
 * Draws a quad that combines three textures: the superclass's base texture, the input bitmap and a
 * mask bitmap. The constructor uploads both bitmaps, links the shader program and looks up its
 * attribute and uniform locations. draw binds the textures to units 0, 1 and 2, sets the scale
 * uniform and issues the draw. release frees the two textures this class owns after the superclass
 * releases its own. All of these make GL calls and so need a current GL context on the calling
 * thread.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class TwoTextureMaskFilter extends BaseRenderer2 {
   public final FloatBuffer vertexBuffer;
   public final FloatBuffer textureCoordBuffer;
   public final ShortBuffer indexBuffer;
   public final FloatBuffer scaleBuffer;
   public final int programId;
   public final int positionLocation;
   public final int textureCoordLocation;
   public final int scaleRatioLocation;
   public final int inputTextureLocation;
   public final int secondTextureLocation;
   public final int maskTextureLocation;
   public GlTexture bitmapTexture;
   public GlTexture maskTexture;

   public TwoTextureMaskFilter(int targetWidth, int targetHeight, Bitmap inputBitmap, Bitmap maskBitmap, ShadersSources shader) {
      super(inputBitmap);
      this.vertexBuffer = BufferFactory2.createVertexBuffer();
      this.textureCoordBuffer = BufferFactory2.createTextureCoordBuffer();
      this.indexBuffer = BufferFactory2.createIndexBuffer();
      // Dereferencing each argument makes a null one fail with NullPointerException before any
      // texture or program is created.
      inputBitmap.getClass();
      maskBitmap.getClass();
      shader.getClass();
      // Derived from the target size and the input bitmap's aspect ratio, and sent as the
      // u_scaleRatio vec2 on each draw.
      this.scaleBuffer = BufferFactory2.createScaleBuffer(targetWidth, targetHeight, BitmapUtils.getAspectRatio(inputBitmap));
      GlTexture bitmapTexture = ImageGlUtils.createEmptyTexture();
      ImageGlUtils.uploadBitmapToTexture(bitmapTexture, inputBitmap);
      this.bitmapTexture = bitmapTexture;
      GlTexture maskTexture = ImageGlUtils.createEmptyTexture();
      ImageGlUtils.uploadBitmapToTexture(maskTexture, maskBitmap);
      this.maskTexture = maskTexture;
      this.programId = ProgramUtils.linkProgram(shader);
      this.positionLocation = GLES20.glGetAttribLocation(this.programId, "vPosition");
      this.textureCoordLocation = GLES20.glGetAttribLocation(this.programId, "vTexture");
      this.scaleRatioLocation = GLES20.glGetUniformLocation(this.programId, "u_scaleRatio");
      this.inputTextureLocation = GLES20.glGetUniformLocation(this.programId, "inputTexture");
      this.secondTextureLocation = GLES20.glGetUniformLocation(this.programId, "secondTexture");
      this.maskTextureLocation = GLES20.glGetUniformLocation(this.programId, "maskTexture");
   }

   @Override
   public final void draw() {
      GLES20.glUseProgram(this.programId);
      GLES20.glEnableVertexAttribArray(this.positionLocation);
      ((Buffer)this.vertexBuffer).position(0);
      FloatBuffer buffer = this.vertexBuffer;
      // Two components per vertex; 5126 is GL_FLOAT.
      GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, buffer);
      ImageGlUtils.bindTextureObjectToUnit(0, this.inputTextureLocation, this.baseTexture);
      ImageGlUtils.bindTextureObjectToUnit(1, this.secondTextureLocation, this.bitmapTexture);
      ImageGlUtils.bindTextureObjectToUnit(2, this.maskTextureLocation, this.maskTexture);
      ((Buffer)this.textureCoordBuffer).position(0);
      buffer = this.textureCoordBuffer;
      GLES20.glVertexAttribPointer(this.textureCoordLocation, 2, 5126, false, 0, buffer);
      GLES20.glEnableVertexAttribArray(this.textureCoordLocation);
      FloatBuffer scale = this.scaleBuffer;
      ((Buffer)scale).position(0);
      GLES20.glUniform2fv(this.scaleRatioLocation, 1, scale);
      // Mode 5 is GL_TRIANGLE_STRIP, drawing 6 indices of type 5123 (GL_UNSIGNED_SHORT).
      GLES20.glDrawElements(5, 6, 5123, this.indexBuffer);
      // Disables both attribute arrays after drawing so the next draw does not inherit them.
      GlAttribUtils.disableAttributes(this.positionLocation, this.textureCoordLocation, 0);
   }

   @Override
   public final void release() {
      // The superclass is released first, then the two textures this class created.
      super.release();
      ImageGlUtils.deleteTexture(this.bitmapTexture);
      ImageGlUtils.deleteTexture(this.maskTexture);
   }
}
