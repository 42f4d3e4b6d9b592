/*
 * Renders a two-pass image effect with OpenGL ES 2.0. An effect pass draws the original texture,
 * an effect source, a skin mask and a scaled copy of a bitmap into an offscreen target. A
 * composite pass then blends that target's effect and mask textures over the original into an
 * output framebuffer, whose texture is returned. Seven constructors that take a FrameInfo differ
 * only in the parameter object they keep and the variant number they store, and all chain into a
 * base constructor that builds the shared quad buffers. render and release switch on that variant,
 * but every branch does the same work. All GL calls assume a current GL context on the calling
 * thread.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import com.telvivo.m2.core_utils.Releasable;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Implements Releasable so its owner can free the programs, textures and framebuffers held here
 * through a single release call once rendering is finished.
 */
public final class SkinEffectRenderer implements Releasable {
   /**
    * Shader sources handed to ProgramUtils.linkProgram in initLocations; set once by the base
    * constructor and never reassigned.
    */
   public final ShadersSources glContext;
   /**
    * Quad vertex positions, two floats per vertex, read by glVertexAttribPointer with size 2,
    * GL_FLOAT (5126) and stride 0, so the values must be tightly packed. Both passes share this
    * buffer.
    */
   public final FloatBuffer positionBuffer;
   /**
    * Texture coordinates matched to positionBuffer vertex for vertex, also two tightly packed
    * floats each.
    */
   public final FloatBuffer texCoordBuffer;
   /**
    * Short indices read as GL_UNSIGNED_SHORT (5123). Each draw takes six of them as GL_TRIANGLES
    * (4), which gives two triangles covering the quad.
    */
   public final ShortBuffer indexBuffer;
   /**
    * Holds one vec2 uploaded as the scale-ratio uniform in both passes (glUniform2fv with count
    * 1). It is built once from the frame size and the bitmap size, so later changes to either do
    * not update it.
    */
   public final FloatBuffer scaleBuffer;
   /**
    * Program linked in initLocations and freed by deleteProgram. Until then it holds 0, which
    * glDeleteProgram silently ignores.
    */
   public int programId;
   /**
    * Becomes true only when initLocations has run.
    */
   public boolean initialized;
   /**
    * Frame whose size sets the bitmap scaling target, the effect-pass viewport and the size
    * uniform.
    */
   public FrameInfo frame;
   /**
    * Program used for the effect pass. Its attribute and uniform locations come from the location
    * fields below rather than from lookups at draw time.
    */
   public int effectProgram;
   /**
    * Program used for the composite pass. Unlike the effect pass, its locations are looked up by
    * name on every render call.
    */
   public int compositeProgram;
   /**
    * Offscreen destination of the effect pass. Its framebuffer receives the draw, and its
    * effectTexture and maskTexture are then sampled by the composite pass.
    */
   public EffectTargets effectTargets;
   /**
    * Framebuffer the composite pass draws into. Its texture is the object render returns, the same
    * one on every call, so each render overwrites what the previous call handed out.
    */
   public RenderTarget outputTarget;
   /**
    * Position attribute location in effectProgram. This field and the location fields after it are
    * read only by the effect pass.
    */
   public int positionLocation;
   public int texCoordLocation;
   public int scaleRatioLocation;
   /**
    * Sampler location given texture unit 0, which carries the caller's original texture during the
    * effect pass.
    */
   public int originalTextureLocation;
   /**
    * Sampler location for unit 1, which carries the effectSource texture passed to render.
    */
   public int secondTextureLocation;
   /**
    * Sampler location for unit 2, which carries the skinMask texture passed to render.
    */
   public int thirdTextureLocation;
   /**
    * Sampler location for unit 3, which carries the uploaded bitmap texture.
    */
   public int bitmapTextureLocation;
   /**
    * Bitmap to overlay. It stays at its own size here and is rescaled to the frame size each time
    * an upload runs.
    */
   public Bitmap sourceBitmap;
   /**
    * GL texture holding the scaled bitmap. It starts with id -1 and is replaced, after the old one
    * is deleted, whenever an upload produces a bitmap.
    */
   public GlTexture bitmapTexture;
   /**
    * When true, the next render call rescales and uploads the bitmap and reruns the effect pass.
    * render clears it afterwards whether or not the upload succeeded.
    */
   public boolean needsBitmapUpload;
   /**
    * Location of the effect-pass uniform that receives frame width and height in pixels as floats.
    */
   public int sizeLocation;
   public int strengthLocation;
   /**
    * Value sent with glUniform1f to strengthLocation each time the effect pass runs. Changing it
    * has no visible result until the effect pass runs again.
    */
   public float strength;
   /**
    * Records which constructor built this object, from 0 to 6; render and release switch on it.
    */
   public int variant;
   /**
    * Parameter object from whichever constructor ran; its type corresponds to variant.
    */
   public Object params;

   /**
    * Builds variant 1 around a PromptGroupY. The chained base constructor runs first, so the quad
    * and scale buffers exist before any field below is set.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, PromptGroupY promptGroup, ShadersSources glContext) {
      // The scale-ratio buffer comes from the frame size together with the source bitmap's size,
      // as returned by BitmapUtils.getSize.
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 1;
      // getClass() acts as a null check and throws NullPointerException for a null bitmap.
      sourceBitmap.getClass();
      this.frame = frameInfo;
      this.params = promptGroup;
      // The id -1 marks that no upload has happened yet. The first successful upload in render
      // deletes this texture object and replaces it.
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   /**
    * Builds variant 2 around a LegsPassProgram. Apart from the stored parameter and variant, it
    * matches the other FrameInfo constructors step for step.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, LegsPassProgram legsPass, ShadersSources glContext) {
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 2;
      sourceBitmap.getClass();
      this.frame = frameInfo;
      this.params = legsPass;
      // Each constructor creates its own texture and target objects, so two renderers never share
      // GL targets through these fields.
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   /**
    * Builds variant 3 around a HeadPassProgram. render reaches it through case 3.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, HeadPassProgram headPass, ShadersSources glContext) {
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 3;
      sourceBitmap.getClass();
      this.frame = frameInfo;
      // Stored only as Object, so its original type is known only through variant.
      this.params = headPass;
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   /**
    * Builds variant 4 around FullBodySources. render reaches it through case 4.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, FullBodySources fullBodySources, ShadersSources glContext) {
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 4;
      sourceBitmap.getClass();
      this.frame = frameInfo;
      this.params = fullBodySources;
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   /**
    * Builds variant 5 around HandsPassProgram. render reaches it through case 5.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, HandsPassProgram handsPass, ShadersSources glContext) {
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 5;
      sourceBitmap.getClass();
      this.frame = frameInfo;
      this.params = handsPass;
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   /**
    * Builds variant 6 around PushUpSources. No case matches 6, so render and release take their
    * default branches.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, PushUpSources pushUpSources, ShadersSources glContext) {
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 6;
      sourceBitmap.getClass();
      this.frame = frameInfo;
      this.params = pushUpSources;
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   /**
    * Builds variant 0 around AbsSources. render and release reach it through case 0.
    */
   public SkinEffectRenderer(FrameInfo frameInfo, Bitmap sourceBitmap, AbsSources absSources, ShadersSources glContext) {
      this(glContext, frameInfo.size, BitmapUtils.getSize(sourceBitmap));
      this.variant = 0;
      sourceBitmap.getClass();
      this.frame = frameInfo;
      this.params = absSources;
      this.bitmapTexture = new GlTexture(-1);
      this.effectTargets = new EffectTargets();
      this.outputTarget = new RenderTarget();
      this.sourceBitmap = sourceBitmap;
   }

   // Runs the effect pass only when the overlay bitmap must be uploaded again,
   // then composites the effect over the original texture into the output target.
   public final GlTexture render(GlTexture originalTexture, GlTexture effectSource, float opacity, GlTexture skinMask) {
      // Every branch, including default, runs an identical sequence of steps. Any change to one
      // branch has to be repeated in all seven for the variants to keep behaving alike.
      switch(this.variant) {
      case 0: {
         FrameInfo frameInfo = this.frame;
         // The three getClass() calls throw NullPointerException for a null texture before any GL
         // state is touched.
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         // The effect pass runs only while the flag is set. Otherwise effectTargets keeps the
         // result of an earlier pass, even if the textures passed in this time differ.
         if(this.needsBitmapUpload) {
            // Example: for a 640x480 bitmap and a 1080x1920 frame, the result is 1080x1920.
            // createScaledBitmap stretches it without keeping the aspect ratio.
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            // A null result (recycled source or IllegalStateException) keeps the previous
            // bitmapTexture, and the effect pass still runs with it.
            if(bitmap != null) {
               // The old texture is deleted before its replacement is created, so only one bitmap
               // texture is held at a time.
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            // The viewport is set only inside this branch. When the effect pass is skipped, the
            // composite pass draws with whatever viewport is already current.
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            // 36160 is GL_FRAMEBUFFER; from here until the next bind, draws go into the effect
            // target.
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            // 16640 combines the colour and depth buffer bits. Clearing to transparent black means
            // blending starts from zero alpha.
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            // The frame size goes in as floats. For example, a 1080x1920 frame sends (1080.0,
            // 1920.0).
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            // Units 0 to 3 carry, in order, the original texture, effectSource, skinMask and the
            // bitmap texture; each is paired with its sampler location.
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            // 3042 is GL_BLEND. With GL_ONE and GL_ONE_MINUS_SRC_ALPHA (1, 771), a fragment of
            // alpha 0.25 keeps 75% of what lies beneath. Over the cleared target, the result
            // equals the fragment itself.
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            // Draws six indices as two triangles covering the frame.
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            // Blending and both attribute arrays are turned off and the program is unbound, so
            // later GL work does not inherit effect-pass state.
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         // Cleared even when scaleBitmap returned null, so a failed upload is not retried until
         // the flag is set again.
         this.needsBitmapUpload = false;
         // The composite pass always runs and draws into the output framebuffer.
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         // glGetAttribLocation and glGetUniformLocation return -1 for names that are not active in
         // the program. GL ignores uniform calls made with location -1.
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         // In the composite pass, unit 0 again carries the original texture, while units 1 and 2
         // carry the effect and mask textures produced by the effect pass.
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         // Opacity is a per-call argument, unlike strength, which is read from the field and sent
         // only during the effect pass.
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         // Blending was disabled after the effect pass and is not enabled here, so the quad
         // overwrites the freshly cleared output.
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         // Returns with the output framebuffer still bound; later draws go into it until another
         // framebuffer is bound.
         return this.outputTarget.texture;
      }
      // Variant 1, built by the PromptGroupY constructor. The steps are the same as case 0.
      case 1: {
         FrameInfo frameInfo = this.frame;
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         // The flag check, upload and effect pass repeat case 0 exactly, including the stretching
         // rescale to the frame size.
         if(this.needsBitmapUpload) {
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            if(bitmap != null) {
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         // Reset here too before the composite pass, whether or not the effect pass ran.
         this.needsBitmapUpload = false;
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         // The returned texture is owned by outputTarget and is freed by release, not by the
         // caller.
         return this.outputTarget.texture;
      }
      // Variant 2, built by the LegsPassProgram constructor; the steps are identical to case 0.
      case 2: {
         FrameInfo frameInfo = this.frame;
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         if(this.needsBitmapUpload) {
            // scaleBitmap is static and reads only its arguments, so rescaling does not depend on
            // variant.
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            if(bitmap != null) {
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            // Six indices again form two triangles over the frame-sized viewport set just above.
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         this.needsBitmapUpload = false;
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         // Locations are fetched again on each call, since compositeProgram's locations are not
         // cached in fields.
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         return this.outputTarget.texture;
      }
      // Variant 3, built by the HeadPassProgram constructor; the steps are identical to case 0.
      case 3: {
         FrameInfo frameInfo = this.frame;
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         if(this.needsBitmapUpload) {
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            // When the bitmap cannot be produced, the effect pass below still samples whatever
            // texture bitmapTexture already holds.
            if(bitmap != null) {
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            GLES20.glEnable(3042);
            // Premultiplied-alpha "over" blending, the same as the other branches.
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         this.needsBitmapUpload = false;
         // Rebinding the output framebuffer here is what separates the composite result from the
         // effect target.
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         return this.outputTarget.texture;
      }
      // Variant 4, built by the FullBodySources constructor; the steps are identical to case 0.
      case 4: {
         FrameInfo frameInfo = this.frame;
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         if(this.needsBitmapUpload) {
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            if(bitmap != null) {
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            // The effect target is cleared before drawing, so no earlier effect result shows
            // through.
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         this.needsBitmapUpload = false;
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         // The opacity argument reaches the shader unchanged; this code applies no range check.
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         return this.outputTarget.texture;
      }
      // Variant 5, built by the HandsPassProgram constructor; the steps are identical to case 0.
      case 5: {
         FrameInfo frameInfo = this.frame;
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         if(this.needsBitmapUpload) {
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            if(bitmap != null) {
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            // Unit 3 takes the GlTexture object itself rather than a raw id, unlike units 0 to 2.
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         this.needsBitmapUpload = false;
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         // Attribute cleanup for the composite pass goes through GlAttribUtils instead of the
         // direct disable calls used after the effect pass.
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         return this.outputTarget.texture;
      }
      // Reached by variant 6 (the PushUpSources constructor); the steps are identical to case 0.
      default: {
         FrameInfo frameInfo = this.frame;
         originalTexture.getClass();
         int originalId = originalTexture.id;
         effectSource.getClass();
         skinMask.getClass();
         if(this.needsBitmapUpload) {
            Bitmap bitmap = scaleBitmap(this.sourceBitmap, frameInfo.size);
            if(bitmap != null) {
               ImageGlUtils.deleteTexture(this.bitmapTexture);
               GlTexture newTexture = ImageGlUtils.createEmptyTexture();
               ImageGlUtils.uploadBitmapToTexture(newTexture, bitmap);
               this.bitmapTexture = newTexture;
            }

            Size frameSize = frameInfo.size;
            GLES20.glViewport(0, 0, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glBindFramebuffer(36160, this.effectTargets.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.effectProgram);
            GLES20.glUniform2f(this.sizeLocation, frameSize.getWidth(), frameSize.getHeight());
            GLES20.glUniform1f(this.strengthLocation, this.strength);
            GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleBuffer);
            ImageGlUtils.bindTextureToUnit(0, this.originalTextureLocation, originalId);
            ImageGlUtils.bindTextureToUnit(1, this.secondTextureLocation, effectSource.id);
            ImageGlUtils.bindTextureToUnit(2, this.thirdTextureLocation, skinMask.id);
            ImageGlUtils.bindTextureObjectToUnit(3, this.bitmapTextureLocation, this.bitmapTexture);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, 5126, false, 0, this.positionBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, 5126, false, 0, this.texCoordBuffer);
            GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
            GLES20.glDisable(3042);
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glUseProgram(0);
         }

         // Clearing the flag here means the next call reuses the effect textures unless the flag
         // is set again.
         this.needsBitmapUpload = false;
         GLES20.glBindFramebuffer(36160, this.outputTarget.framebuffer.id);
         GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
         GLES20.glClear(16640);
         GLES20.glUseProgram(this.compositeProgram);
         int positionLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aPosition");
         int texCoordLoc = GLES20.glGetAttribLocation(this.compositeProgram, "aTexCoord");
         int scaleRatioLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uScaleRatio");
         int originalLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOriginalTexture");
         int effectLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uEffectTexture");
         int maskLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uDilatedMask");
         int opacityLoc = GLES20.glGetUniformLocation(this.compositeProgram, "uOpacity");
         ImageGlUtils.bindTextureToUnit(0, originalLoc, originalId);
         ImageGlUtils.bindTextureObjectToUnit(1, effectLoc, this.effectTargets.effectTexture);
         ImageGlUtils.bindTextureObjectToUnit(2, maskLoc, this.effectTargets.maskTexture);
         GLES20.glUniform2fv(scaleRatioLoc, 1, this.scaleBuffer);
         GLES20.glUniform1f(opacityLoc, opacity);
         GLES20.glEnableVertexAttribArray(positionLoc);
         GLES20.glVertexAttribPointer(positionLoc, 2, 5126, false, 0, this.positionBuffer);
         GLES20.glEnableVertexAttribArray(texCoordLoc);
         GLES20.glVertexAttribPointer(texCoordLoc, 2, 5126, false, 0, this.texCoordBuffer);
         GLES20.glDrawElements(4, 6, 5123, this.indexBuffer);
         GlAttribUtils.unbindAttributes(positionLoc, texCoordLoc, 0);
         // Every path through render ends by returning this same output texture.
         return this.outputTarget.texture;
      }
      }
   }

   /**
    * Links the shader sources into programId and marks the renderer initialized. deleteProgram and
    * release later free programId.
    */
   public final void initLocations(EffectLayer layer) {
      // getClass() throws NullPointerException when the layer is null.
      layer.getClass();
      // Linking happens on each call, so calling this twice overwrites programId without deleting
      // the earlier program.
      this.programId = ProgramUtils.linkProgram(this.glContext);
      GLES20.glGetAttribLocation(this.programId, "aPosition");
      GLES20.glGetAttribLocation(this.programId, "aTexCoord");
      GLES20.glGetUniformLocation(this.programId, "uScaleRatio");
      GLES20.glGetUniformLocation(this.programId, "uOriginalTexture");
      GLES20.glGetUniformLocation(this.programId, "uSkinMask");
      GLES20.glGetUniformLocation(this.programId, "uEffectTexture");
      GLES20.glGetUniformLocation(this.programId, "uOpacity");
      // Set only after linking returns, so a failure inside linkProgram leaves it false.
      this.initialized = true;
   }

   /**
    * Base constructor that every FrameInfo constructor chains to. It builds the quad position,
    * texture-coordinate and index buffers, plus a scale-ratio buffer derived from the frame width
    * and height and the bitmap size.
    */
   public SkinEffectRenderer(ShadersSources glContext, Size size, Size scale) {
      this.glContext = glContext;
      this.positionBuffer = BufferFactory2.createPositionBuffer();
      this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
      this.indexBuffer = BufferFactory2.createIndexBuffer();
      // The ratio is computed once here. A different frame size or bitmap later needs a new
      // renderer for this buffer to change.
      this.scaleBuffer = BufferFactory2.createScaleRatioBuffer(size.getWidth(), size.getHeight(), scale);
   }

   /**
    * Returns the source rescaled to the target size with filtering, or null when the source is
    * recycled or preparing or scaling throws IllegalStateException.
    */
   public static Bitmap scaleBitmap(Bitmap source, Size targetSize) {
      // A null source throws NullPointerException here instead of returning null.
      source.getClass();
      // Recycled bitmaps have no pixel data to read, so they are turned away before any work.
      if(!source.isRecycled()) {
         try {
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap prepared = BufferFactory2.prepareBitmap(source);
            // The filter flag true asks for bilinear filtering. Width and height come straight
            // from targetSize, so a 640x480 bitmap scaled to 1080x1920 is stretched unevenly.
            return Bitmap.createScaledBitmap(prepared, targetSize.getWidth(), targetSize.getHeight(), true);
         } catch (IllegalStateException e) {
            // This null tells render to keep the current bitmap texture.
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Frees only the program linked by initLocations. effectProgram and compositeProgram are
    * deleted separately in release.
    */
   public final void deleteProgram() {
      GLES20.glDeleteProgram(this.programId);
   }

   @Override
   public final void release() {
      // Every branch, including default, frees the same objects in the same order, so a change to
      // one branch has to be repeated in all seven.
      switch(this.variant) {
      case 0:
         // Programs still holding 0 are ignored by glDeleteProgram, so this is harmless when
         // initLocations never ran.
         this.deleteProgram();
         // Frees whichever bitmap texture render last uploaded, or the initial one with id -1.
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         // Frees the effect pass's framebuffer and textures, followed by the output target on the
         // next line.
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         // The effect and composite programs are deleted last, after the targets drawn with them.
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
         return;
      case 1:
         this.deleteProgram();
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
         return;
      // Variant 2; frees the same resources as case 0.
      case 2:
         this.deleteProgram();
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
         return;
      case 3:
         this.deleteProgram();
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
         return;
      // Variant 4; frees the same resources as case 0.
      case 4:
         this.deleteProgram();
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
         return;
      case 5:
         this.deleteProgram();
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
         return;
      // Covers variant 6 and any other unmatched value, with the same frees as the numbered cases.
      default:
         this.deleteProgram();
         ImageGlUtils.deleteTexture(this.bitmapTexture);
         ImageGlUtils.releasePairTarget(this.effectTargets, false);
         ImageGlUtils.releaseRgbaTarget(this.outputTarget, false);
         GLES20.glDeleteProgram(this.effectProgram);
         GLES20.glDeleteProgram(this.compositeProgram);
      }
   }
}
