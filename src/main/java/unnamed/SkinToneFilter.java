/*
 * GLES20 filter that recolors skin using a shader program set up by BaseFilter. The constructor
 * looks up the program's uniform locations, stores the filter size as a two-float resolution
 * buffer and computes a blur radius once from the fitted face. Each render call uploads three
 * averaged mask bitmaps as textures, renders three mask images into fresh render targets through
 * FilterChain.renderMask, clears the output framebuffer and draws with a SkinToneStep that
 * receives all of these resources and the color. The temporary textures and targets are freed in a
 * finally block, so they live only for one render call.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.FloatBuffer;

public final class SkinToneFilter extends BaseFilter {
    public final int averageColorLocation;
    public final int averageSkinMaskLocation;
    public final float blurRadius;
    public final int blurRadiusLocation;
    public final int colorLocation;
    public final int darkerColorLocation;
    public final int darkerMaskLocation;
    public final FilterChain glContext;
    public final int lighterColorLocation;
    public final int lighterMaskLocation;
    public final int lipsMaskLocation;
    public final FloatBuffer resolutionBuffer;
    public final int resolutionLocation;

    public SkinToneFilter(ShadersSources shaderSource, int i, int i2, Size size, FilterChain glContext, FittedFace fittedFace, BufferHandle bufferHandle) {
        super(i, i2, shaderSource, size);
        this.glContext = glContext;
        // Uses programId set by the super constructor, so a GL context must be current; each
        // lookup yields -1 when the linked program has no active uniform of that name.
        this.averageSkinMaskLocation = GLES20.glGetUniformLocation(this.programId, "uAverageSkinMask");
        this.darkerMaskLocation = GLES20.glGetUniformLocation(this.programId, "uDarkerMask");
        this.lighterMaskLocation = GLES20.glGetUniformLocation(this.programId, "uLighterMask");
        this.colorLocation = GLES20.glGetUniformLocation(this.programId, "uColor");
        this.darkerColorLocation = GLES20.glGetUniformLocation(this.programId, "uDarkerColor");
        this.lighterColorLocation = GLES20.glGetUniformLocation(this.programId, "uLighterColor");
        this.lipsMaskLocation = GLES20.glGetUniformLocation(this.programId, "uLipsMask");
        this.averageColorLocation = GLES20.glGetUniformLocation(this.programId, "uAverageColor");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.programId, "uResolution");
        this.blurRadiusLocation = GLES20.glGetUniformLocation(this.programId, "uBlurRadius");
        // Example: i = 720 and i2 = 1280 give [720.0, 1280.0]; flip sets position 0 and limit 2 so
        // a reader sees both values.
        FloatBuffer put = FloatBuffer.allocate(2).position(0).put(i).put(i2);
        put.flip();
        this.resolutionBuffer = put;
        // Computed once, so the face passed here fixes the blur radius for the filter's whole
        // life.
        this.blurRadius = bufferHandle.scale(fittedFace, 15.0f);
    }

    public final void render(Framebuffer outputFrameBuffer, GlTexture previousTexture, GlTexture glTexture, Color color, FilterParams params) {
        FilterChain filterChain = this.glContext;
        Bitmap averagedSkinMask = params.averagedSkinMask;
        // Textures are created on every call and deleted in the finally block below.
        GlTexture createTextureFromBitmap = ImageGlUtils.createTextureFromBitmap(averagedSkinMask);
        Bitmap averagedDarkerSkinMask = params.averagedDarkerSkinMask;
        GlTexture createTextureFromBitmap2 = ImageGlUtils.createTextureFromBitmap(averagedDarkerSkinMask);
        Bitmap averagedLighterSkinMask = params.averagedLighterSkinMask;
        GlTexture createTextureFromBitmap3 = ImageGlUtils.createTextureFromBitmap(averagedLighterSkinMask);
        int i = this.width;
        int i2 = this.height;
        // Three new targets of the filter's width and height are allocated on every call, one for
        // each mask pass.
        Framebuffer2 createRgbaRenderbufferTarget = ImageGlUtils.createRgbaRenderbufferTarget(i, i2, 9729);
        Framebuffer2 createRgbaRenderbufferTarget2 = ImageGlUtils.createRgbaRenderbufferTarget(i, i2, 9729);
        Framebuffer2 createRgbaRenderbufferTarget3 = ImageGlUtils.createRgbaRenderbufferTarget(i, i2, 9729);
        // Color components are floats, packed in RGBA order; flip leaves position 0 and limit 4
        // for the reader.
        FloatBuffer put = FloatBuffer.allocate(4).position(0).put(color.red()).put(color.green()).put(color.blue()).put(color.alpha());
        put.flip();
        try {
            FilterChain.renderMask(filterChain, createRgbaRenderbufferTarget, params.skinMask);
            FilterChain.renderMask(filterChain, createRgbaRenderbufferTarget2, params.darkerSkinMask);
            FilterChain.renderMask(filterChain, createRgbaRenderbufferTarget3, params.lighterSkinMask);
            // The output framebuffer is bound and cleared to transparent black after the three
            // mask passes, so the draw writes onto an empty output.
            GLES20.glBindFramebuffer(36160, outputFrameBuffer.framebufferId);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(16640);
            draw(outputFrameBuffer, previousTexture, new SkinToneStep(this, createRgbaRenderbufferTarget, createRgbaRenderbufferTarget2, createRgbaRenderbufferTarget3, createTextureFromBitmap, createTextureFromBitmap2, createTextureFromBitmap3, glTexture, put));
        } finally {
            // These run even if a pass throws; previousTexture and glTexture come from the caller
            // and are not deleted here.
            ImageGlUtils.deleteTexture(createTextureFromBitmap);
            ImageGlUtils.deleteTexture(createTextureFromBitmap2);
            ImageGlUtils.deleteTexture(createTextureFromBitmap3);
            ImageGlUtils.releaseRenderbufferTarget(createRgbaRenderbufferTarget, false);
            ImageGlUtils.releaseRenderbufferTarget(createRgbaRenderbufferTarget2, false);
            ImageGlUtils.releaseRenderbufferTarget(createRgbaRenderbufferTarget3, false);
        }
    }
}
