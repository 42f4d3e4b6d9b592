/*
 * Holds linked GLES 2.0 shader programs with their attribute and uniform locations and vertex
 * data, and draws textured quads with them on the thread that owns the current GL context. The
 * four-argument constructor links one program and makes a render target of the given size, which
 * render uses for two passes and release frees. The two-size constructor links three programs,
 * keeps the third's locations, lazily built buffers and a two-float scale pair, and serves
 * blendTextures.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Pair;
import android.util.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Lazy;

public final class SamplerConfig implements EyesFeatureContract, Releasable {
   /**
    * Set by the caller in the four-argument constructor and to 2 by the two-size one; render picks
    * drawQuad when it is 0 and drawQuadAlt otherwise.
    */
   public final int mode;
   /**
    * Pass size for the viewport and uResolution in drawQuad; the two-size constructor stores its
    * first linked program id here and its second in height.
    */
   public final int width;
   public final int height;
   public final int program;
   /**
    * Under the two-size constructor, scaleRatioLoc holds uOriginal, textureLoc holds uMask,
    * radiusLoc holds uScaleRatio and directionLoc holds uBlurRadius.
    */
   public final int positionLoc;
   public final int texCoordLoc;
   public final int scaleRatioLoc;
   public final int textureLoc;
   public final int resolutionLoc;
   public final int radiusLoc;
   public final int directionLoc;
   /**
    * Typed Object because the four-argument constructor stores BitmapUtils buffers and, in
    * indexBuffer, the render target, while the two-size constructor stores Lazy holders that
    * blendTextures resolves.
    */
   public final Object positionBuffer;
   public final Object texCoordBuffer;
   public final Object indexBuffer;
   /**
    * The BitmapUtils scale buffer fed to aPosition in drawQuad, or the two-float pair fed to
    * uScaleRatio in blendTextures.
    */
   public final FloatBuffer scaleBuffer;

   /**
    * All fields are final, so the render target is fixed at width by height and a different size
    * needs a new instance.
    */
   public SamplerConfig(int width, int height, ShadersSources shader, int mode) {
      int linkedProgram;
      // Both branches run the same steps; mode is only stored here for render and release.
      switch (mode) {
         case 1:
            this.mode = mode;
            this.width = width;
            this.height = height;
            linkedProgram = GlUtils2.linkProgram(shader);
            this.program = linkedProgram;
            this.positionLoc = GLES20.glGetAttribLocation(linkedProgram, "aPosition");
            this.texCoordLoc = GLES20.glGetAttribLocation(linkedProgram, "aTexCoord");
            this.scaleRatioLoc = GLES20.glGetUniformLocation(linkedProgram, "uScaleRatio");
            this.textureLoc = GLES20.glGetUniformLocation(linkedProgram, "uTexture");
            this.resolutionLoc = GLES20.glGetUniformLocation(linkedProgram, "uResolution");
            this.radiusLoc = GLES20.glGetUniformLocation(linkedProgram, "uRadius");
            this.directionLoc = GLES20.glGetUniformLocation(linkedProgram, "uDirection");
            this.scaleBuffer = BitmapUtils.createScaleBuffer();
            this.positionBuffer = BitmapUtils.createPositionBuffer();
            this.texCoordBuffer = BitmapUtils.createTexCoordBuffer(width, height, new Size(width, height));
            this.indexBuffer = GlUtils.createRgbaLinearTarget(new Size(width, height));
            break;
         default:
            this.mode = mode;
            this.width = width;
            this.height = height;
            linkedProgram = GlUtils2.linkProgram(shader);
            this.program = linkedProgram;
            this.positionLoc = GLES20.glGetAttribLocation(linkedProgram, "aPosition");
            this.texCoordLoc = GLES20.glGetAttribLocation(linkedProgram, "aTexCoord");
            this.scaleRatioLoc = GLES20.glGetUniformLocation(linkedProgram, "uScaleRatio");
            this.textureLoc = GLES20.glGetUniformLocation(linkedProgram, "uTexture");
            this.resolutionLoc = GLES20.glGetUniformLocation(linkedProgram, "uResolution");
            this.radiusLoc = GLES20.glGetUniformLocation(linkedProgram, "uRadius");
            this.directionLoc = GLES20.glGetUniformLocation(linkedProgram, "uDirection");
            this.scaleBuffer = BitmapUtils.createScaleBuffer();
            this.positionBuffer = BitmapUtils.createPositionBuffer();
            this.texCoordBuffer = BitmapUtils.createTexCoordBuffer(width, height, new Size(width, height));
            this.indexBuffer = GlUtils.createRgbaLinearTarget(new Size(width, height));
      }

   }

   /**
    * Links the three programs from StringConstants.PROGRAMS; the location lookups on the first two
    * are not stored.
    */
   public SamplerConfig(Size inputSize, Size outputSize) {
      this.mode = 2;
      PromptTriple programs = (PromptTriple)StringConstants.PROGRAMS.getValue();
      this.width = GlUtils2.linkProgram(programs.first);
      GLES20.glGetAttribLocation(this.width, "aPosition");
      GLES20.glGetAttribLocation(this.width, "aTexCoord");
      GLES20.glGetUniformLocation(this.width, "uOriginal");
      GLES20.glGetUniformLocation(this.width, "uMask");
      GLES20.glGetUniformLocation(this.width, "uScaleRatio");
      this.height = GlUtils2.linkProgram(programs.second);
      GLES20.glGetAttribLocation(this.height, "aPosition");
      GLES20.glGetAttribLocation(this.height, "aTexCoord");
      GLES20.glGetUniformLocation(this.height, "uScaleRatio");
      GLES20.glGetUniformLocation(this.height, "uMaskTexture1");
      GLES20.glGetUniformLocation(this.height, "uMaskTexture2");
      this.program = GlUtils2.linkProgram(programs.third);
      this.positionLoc = GLES20.glGetAttribLocation(this.program, "aPosition");
      this.texCoordLoc = GLES20.glGetAttribLocation(this.program, "aTexCoord");
      this.scaleRatioLoc = GLES20.glGetUniformLocation(this.program, "uOriginal");
      this.textureLoc = GLES20.glGetUniformLocation(this.program, "uMask");
      this.resolutionLoc = GLES20.glGetUniformLocation(this.program, "uResolution");
      this.radiusLoc = GLES20.glGetUniformLocation(this.program, "uScaleRatio");
      this.directionLoc = GLES20.glGetUniformLocation(this.program, "uBlurRadius");
      // Nothing is built here; each BufferInitializer gets its own constant and runs on the first
      // getValue in blendTextures.
      LazyMode lazyMode = LazyMode.NONE;
      this.positionBuffer = LazyFactory.create(lazyMode, new BufferInitializer(26));
      this.texCoordBuffer = LazyFactory.create(lazyMode, new BufferInitializer(27));
      this.indexBuffer = LazyFactory.create(lazyMode, new BufferInitializer(28));
      int originalWidth = inputSize.getWidth();
      int originalHeight = inputSize.getHeight();
      int targetWidth = outputSize.getWidth();
      int targetHeight = outputSize.getHeight();
      // A two-float buffer for uScaleRatio, filled from the pair computeAlignment returns for the
      // input and output sizes.
      FloatBuffer scaleRatio = FloatBuffer.allocate(2);
      Pair scale = AlignmentUtils.computeAlignment(originalWidth, originalHeight, targetWidth, targetHeight);
      ((Buffer)scaleRatio).position(0);
      scaleRatio.put(((Number)scale.first).floatValue());
      scaleRatio.put(((Number)scale.second).floatValue());
      ((Buffer)scaleRatio).flip();
      this.scaleBuffer = scaleRatio;
   }

   /**
    * Expects a four-argument instance, whose indexBuffer is the render target: glTexture is drawn
    * into the target's primary framebuffer with direction (1, 0), then the target's secondary
    * texture is drawn into framebuffer with direction (0, 1).
    */
   public void render(Framebuffer framebuffer, GlTexture glTexture, float blendFactor) {
      switch (this.mode) {
         case 0: {
            RenderTarget target = (RenderTarget)this.indexBuffer;
            this.drawQuad(target.primary.id, glTexture, blendFactor, 1.0F, 0.0F);
            this.drawQuad(framebuffer.id, target.secondary, blendFactor, 0.0F, 1.0F);
            break;
         }
         default: {
            RenderTarget target = (RenderTarget)this.indexBuffer;
            this.drawQuadAlt(target.primary.id, glTexture, blendFactor, 1.0F, 0.0F);
            this.drawQuadAlt(framebuffer.id, target.secondary, blendFactor, 0.0F, 1.0F);
         }
      }

   }

   /**
    * Draws into dest with the third program: tex1 on unit 0 as uOriginal, tex2 on unit 1 as uMask,
    * blendFactor as uBlurRadius. It sets no viewport, so the caller's current viewport applies.
    */
   public void blendTextures(Framebuffer dest, GlTexture tex1, GlTexture tex2, int width, int height, float blendFactor) {
      GLES20.glBindFramebuffer(36160, dest.id);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glClear(16384 | 256);
      GLES20.glUseProgram(this.program);
      GlUtils.bindTextureToUnit(0, this.scaleRatioLoc, tex1.id);
      GlUtils.bindTextureToUnit(1, this.textureLoc, tex2.id);
      GLES20.glUniform2f(this.resolutionLoc, (float)width, (float)height);
      GLES20.glUniform1f(this.directionLoc, blendFactor);
      GLES20.glEnableVertexAttribArray(this.positionLoc);
      GLES20.glVertexAttribPointer(this.positionLoc, 2, 5126, false, 0, (FloatBuffer)((Lazy)this.positionBuffer).getValue());
      GLES20.glEnableVertexAttribArray(this.texCoordLoc);
      GLES20.glVertexAttribPointer(this.texCoordLoc, 2, 5126, false, 0, (FloatBuffer)((Lazy)this.texCoordBuffer).getValue());
      GLES20.glUniform2fv(this.radiusLoc, 1, this.scaleBuffer);
      GLES20.glDrawElements(4, 6, 5123, (ShortBuffer)((Lazy)this.indexBuffer).getValue());
      VertexAttribs.disable(this.positionLoc, this.texCoordLoc, 0);
   }

   /**
    * Clears targetFbo to transparent black, then draws src over the full width by height viewport,
    * with blendFactor as uRadius and the direction pair as uDirection.
    */
   public void drawQuad(int targetFbo, GlTexture src, float blendFactor, float directionX, float directionY) {
      int w = this.width;
      int h = this.height;
      GLES20.glViewport(0, 0, w, h);
      GLES20.glBindFramebuffer(36160, targetFbo);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glClear(16384 | 256);
      GLES20.glUseProgram(this.program);
      GlUtils.bindTextureObjectToUnit(0, this.textureLoc, src);
      GLES20.glEnableVertexAttribArray(this.positionLoc);
      // scaleBuffer feeds aPosition, positionBuffer feeds aTexCoord, and texCoordBuffer gives the
      // two floats of uScaleRatio.
      GLES20.glVertexAttribPointer(this.positionLoc, 2, 5126, false, 0, this.scaleBuffer);
      GLES20.glEnableVertexAttribArray(this.texCoordLoc);
      GLES20.glVertexAttribPointer(this.texCoordLoc, 2, 5126, false, 0, (FloatBuffer)this.positionBuffer);
      GLES20.glUniform2fv(this.scaleRatioLoc, 1, (FloatBuffer)this.texCoordBuffer);
      GLES20.glUniform2f(this.resolutionLoc, (float)w, (float)h);
      GLES20.glUniform1f(this.radiusLoc, blendFactor);
      GLES20.glUniform2f(this.directionLoc, directionX, directionY);
      // Each call builds a new direct buffer in native byte order for the six indices: 6 * 16 / 8
      // = 12 bytes. After put the position is 6, so without rewind the draw would start past the
      // last index.
      ShortBuffer indexShortBuffer = ByteBuffer.allocateDirect(6 * Short.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asShortBuffer().put(BitmapUtils.INDICES);
      ((Buffer)indexShortBuffer).rewind();
      GLES20.glDrawElements(4, 6, 5123, indexShortBuffer);
      VertexAttribs.disable(this.positionLoc, this.texCoordLoc, 0);
   }

   /**
    * Same steps as drawQuad; render uses it for any mode other than 0.
    */
   public void drawQuadAlt(int targetFbo, GlTexture src, float blendFactor, float directionX, float directionY) {
      int w = this.width;
      int h = this.height;
      GLES20.glViewport(0, 0, w, h);
      GLES20.glBindFramebuffer(36160, targetFbo);
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glClear(16384 | 256);
      GLES20.glUseProgram(this.program);
      GlUtils.bindTextureObjectToUnit(0, this.textureLoc, src);
      GLES20.glEnableVertexAttribArray(this.positionLoc);
      GLES20.glVertexAttribPointer(this.positionLoc, 2, 5126, false, 0, this.scaleBuffer);
      GLES20.glEnableVertexAttribArray(this.texCoordLoc);
      GLES20.glVertexAttribPointer(this.texCoordLoc, 2, 5126, false, 0, (FloatBuffer)this.positionBuffer);
      GLES20.glUniform2fv(this.scaleRatioLoc, 1, (FloatBuffer)this.texCoordBuffer);
      GLES20.glUniform2f(this.resolutionLoc, (float)w, (float)h);
      GLES20.glUniform1f(this.radiusLoc, blendFactor);
      GLES20.glUniform2f(this.directionLoc, directionX, directionY);
      ShortBuffer indexShortBuffer = ByteBuffer.allocateDirect(6 * Short.SIZE / Byte.SIZE).order(ByteOrder.nativeOrder()).asShortBuffer().put(BitmapUtils.INDICES);
      ((Buffer)indexShortBuffer).rewind();
      GLES20.glDrawElements(4, 6, 5123, indexShortBuffer);
      VertexAttribs.disable(this.positionLoc, this.texCoordLoc, 0);
   }

   @Override
   public void release() {
      // Frees the program and the render target of a four-argument instance; both branches do the
      // same.
      switch (this.mode) {
         case 0:
            GLES20.glDeleteProgram(this.program);
            GlUtils.releaseRgbaTarget((RenderTarget)this.indexBuffer, false);
            break;
         default:
            GLES20.glDeleteProgram(this.program);
            GlUtils.releaseRgbaTarget((RenderTarget)this.indexBuffer, false);
      }
   }
}
