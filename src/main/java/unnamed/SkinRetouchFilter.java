/*
 * Skin-retouch GPU filter. The constructor reads uniform locations from the program BaseFilter set
 * up and derives blur and filter radii from the face's size in output coordinates. render makes
 * blurred and filtered copies of the input texture, textures for three mask colors, and
 * framebuffers for the skin bitmap and four masks. It then hands all of them to a
 * SkinRetouchDrawCallback for drawFrame. Every GL object that render creates lives for one call.
 * Both methods issue GLES20 calls, so a GL context must be current on the calling thread.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;

public final class SkinRetouchFilter extends BaseFilter {
    /**
     * Uploads the skin bitmap and the four mask bitmaps into their framebuffers during render.
     */
    public final FaceMaskManager faceMaskManager;
    /**
     * Uniform locations are read once. GL returns -1 for a name that is not an active uniform in
     * the shader, and setting a uniform at location -1 is silently ignored.
     */
    public final int skinMaskLocation;
    public final int smoothAllMaskLocation;
    public final int smoothR1MaskLocation;
    public final int matteMaskLocation;
    public final int toneMaskLocation;
    public final int matteColorLocation;
    public final int toneColor1Location;
    public final int toneColor2Location;
    public final int averageColorLocation;
    public final int median60Location;
    public final int median80Location;
    public final int faceMaskLocation;
    public final int smoothBlurLocation;
    public final int matteBlurLocation;
    /**
     * Size of the blur and filter intermediate targets, equal to width by height.
     */
    public final Size outputSize;
    /**
     * Radii derive from the face's shorter side, so the smoothing scales with the face and not
     * with the whole image.
     */
    public final float blurRadius;
    public final float wideBlurRadius;
    public final float wideFilterRadius;
    public final float filterRadius;

    public SkinRetouchFilter(
        ShadersSources vertexShaderSource,
        int width,
        int height,
        Size imageSize,
        FaceMaskManager renderer,
        FittedFace face,
        BufferHandle ratio
    ) {
        // BaseFilter must run first because the uniform lookups below read this.program.
        super(width, height, vertexShaderSource, imageSize);
        this.faceMaskManager = renderer;
        int program = this.program;
        this.skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMask");
        this.smoothAllMaskLocation = GLES20.glGetUniformLocation(program, "uSmoothAllMask");
        this.smoothR1MaskLocation = GLES20.glGetUniformLocation(program, "uSmoothR1Mask");
        this.matteMaskLocation = GLES20.glGetUniformLocation(program, "uMatteMask");
        this.toneMaskLocation = GLES20.glGetUniformLocation(program, "uToneMask");
        this.matteColorLocation = GLES20.glGetUniformLocation(program, "uMatteColor");
        this.toneColor1Location = GLES20.glGetUniformLocation(program, "uToneColor1");
        this.toneColor2Location = GLES20.glGetUniformLocation(program, "uToneColor2");
        this.averageColorLocation = GLES20.glGetUniformLocation(program, "uAverageColor");
        this.median60Location = GLES20.glGetUniformLocation(program, "uMedian60");
        this.median80Location = GLES20.glGetUniformLocation(program, "uMedian80");
        this.faceMaskLocation = GLES20.glGetUniformLocation(program, "uFaceMask");
        this.smoothBlurLocation = GLES20.glGetUniformLocation(program, "uSmoothBlur");
        this.matteBlurLocation = GLES20.glGetUniformLocation(program, "uMatteBlur");
        this.outputSize = new Size(width, height);
        // Face rectangle mapped into output-size coordinates; its shorter side sets every radius.
        FittedFace faceRect = SharedUtils.scaleRect(face, this.outputSize);
        float min = Math.min(faceRect.width, faceRect.height);
        // Example: a 300 by 450 face with divisor 25 gives min 300, blur 12, wide blur 24, filter
        // about 21.4 and wide filter 30. Because min is a float, a zero divisor yields infinite
        // radii instead of an exception.
        this.blurRadius = min / ratio.divisor;
        this.wideBlurRadius = (2 * min) / ratio.divisor;
        this.wideFilterRadius = min / 10.0f;
        this.filterRadius = min / 14.0f;
    }

    public final void render(
        Framebuffer framebuffer,
        GlTexture texture,
        GlTexture faceMaskTexture,
        Color color,
        Bitmap bitmap,
        RetouchMasks masks
    ) {
        // Two passes from the shared factory: a blur pass and a shader pass built from the filter
        // shader. Each pass writes into its own output-size targets.
        FilterPassFactory passFactory = PointUtils.passFactory;
        FilterPass blurPass = EffectFactory.createBlurPass(passFactory, this.outputSize);
        GpuFilterPass pass = passFactory.createShaderPass(this.outputSize, (ShadersSources) FilterShaders.filterShader.getValue());
        RenderTarget blurTarget = GlResources.createRenderTarget(this.outputSize);
        RenderTarget wideBlurTarget = GlResources.createRenderTarget(this.outputSize);
        RenderTarget filterTarget = GlResources.createRenderTarget(this.outputSize);
        RenderTarget wideFilterTarget = GlResources.createRenderTarget(this.outputSize);
        // createBlurPass must return a GpuFilterPass, or this cast throws ClassCastException.
        GpuFilterPass gpuBlurPass = (GpuFilterPass) blurPass;
        // All four intermediates render from the same input texture before the main draw, so the
        // draw callback receives finished results.
        gpuBlurPass.apply(blurTarget.framebuffer, texture, this.blurRadius);
        gpuBlurPass.apply(wideBlurTarget.framebuffer, texture, this.wideBlurRadius);
        pass.apply(filterTarget.framebuffer, texture, this.filterRadius);
        pass.apply(wideFilterTarget.framebuffer, texture, this.wideFilterRadius);
        // The three colors from masks become textures the draw can sample.
        GlTexture matteColorTexture = GlResources.createTexture(masks.matteColor);
        GlTexture toneColorTexture = GlResources.createTexture(masks.toneColor1);
        GlTexture secondToneColorTexture = GlResources.createTexture(masks.toneColor2);
        // Holds four floats in RGBA order from Color's float components. flip sets position 0 and
        // limit 4 so that a reader sees all four values.
        FloatBuffer colorBuffer = FloatBuffer.allocate(4);
        // Five linear-filtered framebuffers at the filter's size receive the skin bitmap and the
        // four masks.
        Framebuffer2 skinMaskTexture = GlResources.createFramebuffer(this.width, this.height, GLES20.GL_LINEAR);
        Framebuffer2 smoothAllMaskTexture = GlResources.createFramebuffer(this.width, this.height, GLES20.GL_LINEAR);
        Framebuffer2 smoothR1MaskTexture = GlResources.createFramebuffer(this.width, this.height, GLES20.GL_LINEAR);
        Framebuffer2 matteMaskTexture = GlResources.createFramebuffer(this.width, this.height, GLES20.GL_LINEAR);
        Framebuffer2 toneMaskTexture = GlResources.createFramebuffer(this.width, this.height, GLES20.GL_LINEAR);
        colorBuffer.position(0);
        colorBuffer.put(color.red());
        colorBuffer.put(color.green());
        colorBuffer.put(color.blue());
        colorBuffer.put(color.alpha());
        colorBuffer.flip();
        // Everything listed in the finally block is released even when an upload or drawFrame
        // throws.
        try {
            FaceMaskManager.uploadBitmap(this.faceMaskManager, skinMaskTexture, bitmap);
            FaceMaskManager.uploadBitmap(this.faceMaskManager, smoothAllMaskTexture, masks.smoothAllMask);
            FaceMaskManager.uploadBitmap(this.faceMaskManager, smoothR1MaskTexture, masks.smoothR1Mask);
            FaceMaskManager.uploadBitmap(this.faceMaskManager, matteMaskTexture, masks.matteMask);
            FaceMaskManager.uploadBitmap(this.faceMaskManager, toneMaskTexture, masks.toneMask);
            // 36160 is GL_FRAMEBUFFER and 16640 combines the color and depth clear bits, so the
            // target starts as transparent black before drawing.
            GLES20.glBindFramebuffer(36160, framebuffer.id);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            // The callback gets every texture and target plus the packed color. All of them stay
            // alive until drawFrame returns and are freed only afterwards.
            drawFrame(framebuffer, texture, new SkinRetouchDrawCallback(
                this,
                faceMaskTexture,
                smoothAllMaskTexture,
                smoothR1MaskTexture,
                matteMaskTexture,
                toneMaskTexture,
                matteColorTexture,
                toneColorTexture,
                secondToneColorTexture,
                filterTarget,
                wideFilterTarget,
                skinMaskTexture,
                blurTarget,
                wideBlurTarget,
                colorBuffer
            ));
        } finally {
            // Each pass, target, texture and framebuffer made in this call is handed back through
            // its release call, so render keeps no GL object between calls.
            gpuBlurPass.release();
            pass.release();
            GlResources.releaseRenderTarget(blurTarget, false);
            GlResources.releaseRenderTarget(wideBlurTarget, false);
            GlResources.releaseRenderTarget(filterTarget, false);
            GlResources.releaseRenderTarget(wideFilterTarget, false);
            GlResources.releaseTexture(matteColorTexture);
            GlResources.releaseTexture(toneColorTexture);
            GlResources.releaseTexture(secondToneColorTexture);
            GlResources.releaseFramebuffer(skinMaskTexture, false);
            GlResources.releaseFramebuffer(smoothAllMaskTexture, false);
            GlResources.releaseFramebuffer(smoothR1MaskTexture, false);
            GlResources.releaseFramebuffer(matteMaskTexture, false);
            GlResources.releaseFramebuffer(toneMaskTexture, false);
        }
    }
}
