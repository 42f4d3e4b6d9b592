/*
 * OpenGL effect that binds two extra textures to a shader. The variant picks the uniform names:
 * grainBg1 and grainBg2 for 1, vibrancePlus and vibranceNegative for 2, colorNegative and
 * colorPlus for any other value. prepareDraw passes the base draw a ShaderParamTask with a
 * per-variant code, and release frees the base resources and then both textures.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

public final class ColorEffectFilter extends Effect {
   public GlTexture firstTexture;
   public final int primaryUniform;
   public final int secondaryUniform;
   public GlTexture secondTexture;
   public final int variant;

   public ColorEffectFilter(int width, int height, int variant, ShadersSources shaderSource, Size size) {
      super(width, height, shaderSource, size);
      this.variant = variant;
      // The locations are looked up in programId, which the base constructor must already have
      // set, and a GL context must be current. A name missing from the program yields -1.
      switch(variant) {
      case 1:
         this.primaryUniform = GLES20.glGetUniformLocation(this.programId, "grainBg1");
         this.secondaryUniform = GLES20.glGetUniformLocation(this.programId, "grainBg2");
         this.firstTexture = ImageGlUtils.createTexture();
         this.secondTexture = ImageGlUtils.createTexture();
         return;
      case 2:
         this.primaryUniform = GLES20.glGetUniformLocation(this.programId, "vibrancePlus");
         this.secondaryUniform = GLES20.glGetUniformLocation(this.programId, "vibranceNegative");
         this.firstTexture = ImageGlUtils.createTexture();
         this.secondTexture = ImageGlUtils.createTexture();
         return;
      default:
         this.primaryUniform = GLES20.glGetUniformLocation(this.programId, "colorNegative");
         this.secondaryUniform = GLES20.glGetUniformLocation(this.programId, "colorPlus");
         this.firstTexture = ImageGlUtils.createTexture();
         this.secondTexture = ImageGlUtils.createTexture();
      }
   }

   @Override
   public final void prepareDraw(int width, int height) {
      // Only variants 0 and 1 have their own codes (2 and 3). Variant 2, like any other value,
      // uses code 7.
      switch(this.variant) {
      case 0:
         this.draw(width, height, new ShaderParamTask(this, 2));
         return;
      case 1:
         this.draw(width, height, new ShaderParamTask(this, 3));
         return;
      default:
         this.draw(width, height, new ShaderParamTask(this, 7));
      }
   }

   @Override
   public final void release() {
      // Every branch deletes both textures after the base release. Only the deletion order differs
      // between branches.
      switch(this.variant) {
      case 0:
         super.release();
         ImageGlUtils.deleteTexture(this.firstTexture);
         ImageGlUtils.deleteTexture(this.secondTexture);
         return;
      case 1:
         super.release();
         ImageGlUtils.deleteTexture(this.firstTexture);
         ImageGlUtils.deleteTexture(this.secondTexture);
         return;
      default:
         super.release();
         ImageGlUtils.deleteTexture(this.secondTexture);
         ImageGlUtils.deleteTexture(this.firstTexture);
      }
   }
}
