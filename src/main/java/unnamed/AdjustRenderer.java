/*
 * Applies a chain of photo adjustments to a bitmap with OpenGL ES 2.0 and draws the result to the
 * default framebuffer. setAdjustment fills one slot per AdjustmentType with an adjustment built
 * from touch parameters and assets, plus a strength scaled by 100. render walks the slots in map
 * order. For each filled slot it copies the current image into one of two alternating targets and
 * runs that slot's effect there, then draws the last output. Its first call also blurs the source
 * into outputTarget for the vibrance and fade effects. All of these GL calls need the renderer's
 * GL context current.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * BaseRenderer2 supplies sourceTexture, the first input of every render, and its release runs
 * before this class frees its own GL objects.
 */
public final class AdjustRenderer extends BaseRenderer2 {
    /**
     * Size given to every render target and effect, and sent to the blur shader as its resolution.
     */
    public final int width;
    public final int height;
    public final Bitmap bitmap;
    public final AssetLoader assetLoader;
    public GlTexture placeholderTexture;
    /**
     * Quad geometry shared by all passes; each draw rewinds a buffer to position 0 before
     * glVertexAttribPointer, since the Java binding reads from the buffer's current position.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;
    /**
     * Two floats derived from the target size and the bitmap size, uploaded as uScaleRatio to the
     * blur, adjust and main programs.
     */
    public final FloatBuffer scaleRatioBuffer;
    /**
     * Filled with the blurred source on the first render; the vibrance and fade effects take its
     * texture as their extra input.
     */
    public final RenderTarget outputTarget;
    /**
     * Its texture becomes the auto effect's extra input.
     */
    public final RenderTarget curveTarget;
    /**
     * pingTarget and pongTarget trade places on each filled slot in render, so a pass writes one
     * while the other holds the previous pass's output.
     */
    public RenderTarget pingTarget;
    public RenderTarget pongTarget;
    /**
     * Cleared after the first render's blur and never set again in this class, so the blur is
     * computed once per renderer.
     */
    public boolean needsInitialDraw;
    /**
     * Fixed-key map from AdjustmentType to its slot; Kotlin mapOf keeps insertion order, so passes
     * always run from AI_AUTO to VIGNETTE regardless of the order setAdjustment was called in.
     */
    public final Map adjustments;
    public final int mainProgram;
    public final int mainPositionAttrib;
    public final int mainTexCoordAttrib;
    public final int mainScaleRatioUniform;
    public final int mainTextureUniform;
    /**
     * Copies the chain's current input into the pass target before each effect is applied.
     */
    public final int adjustProgram;
    /**
     * Used only for the one-time radius-20 blur into outputTarget.
     */
    public final int blurProgram;
    public final int secondaryProgram;
    public final int tertiaryProgram;
    /**
     * adjustTextureAttrib and blurTextureAttrib hold uniform locations for uTexture; the
     * texture-coordinate attribute in these two programs is named aTexture, while the main program
     * uses aTexCoord.
     */
    public final int adjustTextureAttrib;
    public final int adjustPositionAttrib;
    public final int adjustTexCoordAttrib;
    public final int adjustScaleRatioUniform;
    public final int blurTextureAttrib;
    public final int blurPositionAttrib;
    public final int blurTexCoordAttrib;
    public final int blurRadiusUniform;
    public final int blurResolutionUniform;
    public final int blurScaleRatioUniform;
    /**
     * One effect object per adjustment kind, each sized to the targets and given the bitmap size;
     * render sets its intensity, extra textures and strength right before applying it.
     */
    public final ShaderEffect exposureEffect;
    public final ShaderPass autoEffect;
    public final ShaderEffect brightnessEffect;
    public final ShaderEffect contrastEffect;
    public final ShaderEffect highlightsEffect;
    public final ShaderEffect shadowsEffect;
    public final ShaderEffect temperatureEffect;
    public final ShaderEffect saturationEffect;
    public final ShaderPass tintEffect;
    public final ShaderEffect clarityEffect;
    public final ShaderPass vibranceEffect;
    public final ColorEffectFilter sharpenEffect;
    public final LutEffect fadeEffect;
    public final ColorEffectFilter grainEffect;
    public final ColorEffectFilter colorEffect;
    public final LutEffect vignetteEffect;
    /**
     * Pack from which every asset path in setAdjustment is loaded.
     */
    public static final AssetPack assetPack = AssetPack.ASSET_PACK_ADJUST;

    /**
     * Creates four render targets, links five programs and builds sixteen effects, so it has to
     * run with the GL context current.
     */
    public AdjustRenderer(int width, int height, Bitmap bitmap, ShaderPrograms programs, AssetLoader assetLoader) {
        super(bitmap);
        // getClass on each reference throws NullPointerException when it is null.
        bitmap.getClass();
        programs.getClass();
        assetLoader.getClass();
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        this.assetLoader = assetLoader;
        this.placeholderTexture = new GlTexture(-1);
        this.vertexBuffer = QuadBuffers.createVertexBuffer();
        this.texCoordBuffer = QuadBuffers.createTexCoordBuffer();
        this.indexBuffer = QuadBuffers.createIndexBuffer();
        this.scaleRatioBuffer = QuadBuffers.createScaleRatioBuffer(width, height, BitmapUtils.getSize(bitmap));
        this.outputTarget = ImageGlUtils.createRenderTarget(width, height, 9729);
        this.curveTarget = ImageGlUtils.createRenderTarget(width, height, 9729);
        this.pingTarget = ImageGlUtils.createRenderTarget(width, height, 9729);
        this.pongTarget = ImageGlUtils.createRenderTarget(width, height, 9729);
        this.needsInitialDraw = true;
        // All slots start empty, so until setAdjustment is called the render loop draws nothing
        // and the main program receives the source texture directly.
        this.adjustments = MapsKt.mapOf(
                new Pair<>(AdjustmentType.AI_AUTO, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.EXPOSURE, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.BRIGHTNESS, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.CONTRAST, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.HIGHLIGHTS, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.SHADOWS, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.TEMPERATURE, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.TINT, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.SATURATION, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.CLARITY, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.VIBRANCE, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.SHARPEN, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.FADE, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.GRAIN, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.COLOR, new AdjustmentSlot()),
                new Pair<>(AdjustmentType.VIGNETTE, new AdjustmentSlot())
        );

        // Locations are looked up once and cached; a name the linked shader lacks yields -1.
        int aiTintProgram = ProgramUtils.linkProgram(programs.mainShader);
        this.mainProgram = aiTintProgram;
        this.mainPositionAttrib = GLES20.glGetAttribLocation(aiTintProgram, "aPosition");
        this.mainTexCoordAttrib = GLES20.glGetAttribLocation(this.mainProgram, "aTexCoord");
        this.mainScaleRatioUniform = GLES20.glGetUniformLocation(this.mainProgram, "uScaleRatio");
        this.mainTextureUniform = GLES20.glGetUniformLocation(this.mainProgram, "uTexture");

        this.adjustProgram = ProgramUtils.linkProgram(programs.adjustShader);
        this.blurProgram = ProgramUtils.linkProgram(programs.blurShader);
        this.secondaryProgram = ProgramUtils.linkProgram(programs.secondaryShader);
        this.tertiaryProgram = ProgramUtils.linkProgram(programs.tertiaryShader);

        this.adjustTextureAttrib = GLES20.glGetUniformLocation(this.adjustProgram, "uTexture");
        this.adjustPositionAttrib = GLES20.glGetAttribLocation(this.adjustProgram, "aPosition");
        this.adjustTexCoordAttrib = GLES20.glGetAttribLocation(this.adjustProgram, "aTexture");
        this.adjustScaleRatioUniform = GLES20.glGetUniformLocation(this.adjustProgram, "uScaleRatio");

        this.blurTextureAttrib = GLES20.glGetUniformLocation(this.blurProgram, "uTexture");
        this.blurPositionAttrib = GLES20.glGetAttribLocation(this.blurProgram, "aPosition");
        this.blurTexCoordAttrib = GLES20.glGetAttribLocation(this.blurProgram, "aTexture");
        this.blurRadiusUniform = GLES20.glGetUniformLocation(this.blurProgram, "uRadius");
        this.blurResolutionUniform = GLES20.glGetUniformLocation(this.blurProgram, "uResolution");
        this.blurScaleRatioUniform = GLES20.glGetUniformLocation(this.blurProgram, "uScaleRatio");

        // The bitmap size is read once and passed to every effect.
        Size ratio = BitmapUtils.getSize(bitmap);
        this.exposureEffect = new ShaderEffect(width, height, 1, programs.exposureShader, ratio);
        this.autoEffect = new ShaderPass(width, height, 0, programs.autoShader, ratio);
        this.brightnessEffect = new ShaderEffect(width, height, 1, programs.brightnessShader, ratio);
        this.contrastEffect = new ShaderEffect(width, height, 1, programs.contrastShader, ratio);
        this.highlightsEffect = new ShaderEffect(width, height, 0, programs.highlightsShader, ratio);
        this.shadowsEffect = new ShaderEffect(width, height, 1, programs.shadowsShader, ratio);
        this.temperatureEffect = new ShaderEffect(width, height, 1, programs.temperatureShader, ratio);
        this.saturationEffect = new ShaderEffect(width, height, 2, programs.saturationShader, ratio);
        this.tintEffect = new ShaderPass(width, height, 2, programs.tintShader, ratio);
        this.clarityEffect = new ShaderEffect(width, height, 1, programs.clarityShader, ratio);
        this.vibranceEffect = new ShaderPass(width, height, 1, programs.vibranceShader, ratio);
        this.sharpenEffect = new ColorEffectFilter(width, height, 2, programs.sharpenShader, ratio);
        this.fadeEffect = new LutEffect(width, height, 0, programs.fadeShader, ratio);
        this.grainEffect = new ColorEffectFilter(width, height, 1, programs.grainShader, ratio);
        this.colorEffect = new ColorEffectFilter(width, height, 0, programs.colorShader, ratio);
        this.vignetteEffect = new LutEffect(width, height, 1, programs.vignetteShader, ratio);
    }

    /**
     * Blends the identity mapping toward curve by amount into a 256-entry byte table: entry i is i
     * + (curve[i] - i) * amount, truncated toward zero and narrowed to a byte. For example
     * curve[100] = 160 with amount 0.5 gives 130, stored as the signed byte -126 whose unsigned
     * value is 130; amount 0 yields the identity and amount 1 copies curve. curve needs at least
     * 256 entries, and results outside 0 to 255 wrap, so 300 is stored as 44.
     */
    public static byte[] buildLookupTable(int[] curve, float amount) {
        byte[] lut = new byte[256];
        for (int i = 0; i < 256; i++) {
            lut[i] = (byte) (int) ((curve[i] - i) * amount + i);
        }
        return lut;
    }

    /**
     * Histogram matching: both histograms become cumulative fractions of total, and each source
     * level maps to the first target level whose fraction reaches the source level's, capped at
     * 255. Both arrays need 256 entries, and total should be the pixel count so that the fractions
     * end at 1.
     */
    public static int[] buildHistogramMatch(int[] sourceHistogram, int[] targetHistogram, float total) {
        float[] sourceCdf = new float[256];
        float[] targetCdf = new float[256];
        int sourceSum = 0;
        int targetIndex = 0;
        int targetSum = 0;
        for (int i = 0; i < 256; i++) {
            sourceSum += sourceHistogram[i];
            sourceCdf[i] = sourceSum / total;
            targetSum += targetHistogram[i];
            targetCdf[i] = targetSum / total;
        }
        int[] result = new int[256];
        for (int i = 0; i < 256; i++) {
            // targetIndex carries over between levels instead of restarting, which holds because
            // source fractions never fall for non-negative counts, so the whole match is one
            // linear sweep. Example: 10 source pixels all at level 0 and 10 target pixels all at
            // level 200 give sourceCdf[0] = 1 while targetCdf stays 0 below 200, so level 0 and
            // every later level map to 200.
            while (targetIndex < 255 && targetCdf[targetIndex] < sourceCdf[i]) {
                targetIndex++;
            }
            result[i] = targetIndex;
        }
        return result;
    }

    /**
     * Reads a texture back to the CPU as separate red, green and blue byte planes of width *
     * height entries each, dropping alpha. A temporary render target's framebuffer gets the
     * texture attached, and glReadPixels copies RGBA bytes with row 0 at the bottom. The target is
     * released afterwards, leaving framebuffer 0 bound.
     */
    public static ChannelPlanes readChannels(int width, int height, GlTexture texture) {
        int pixelCount = width * height;
        RenderTarget target = ImageGlUtils.createRenderTarget(width, height, 9729);
        GLES20.glBindFramebuffer(36160, target.framebuffer.id);
        // Attaching texture as color attachment 0 makes it the image glReadPixels reads.
        GLES20.glFramebufferTexture2D(36160, 36064, 3553, texture.id, 0);
        // Four bytes per pixel for RGBA unsigned bytes; a 2x2 texture needs 16 bytes and gives
        // planes of 4.
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixelCount * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, 6408, 5121, buffer);
        buffer.rewind();
        byte[] rgba = new byte[pixelCount * 4];
        buffer.get(rgba);
        byte[] redPlane = new byte[pixelCount];
        byte[] greenPlane = new byte[pixelCount];
        byte[] bluePlane = new byte[pixelCount];
        for (int index = 0; index < pixelCount; index++) {
            // Pixel 5 starts at byte 20: red 20, green 21, blue 22, and alpha at 23 is skipped.
            int offset = index * 4;
            redPlane[index] = rgba[offset];
            greenPlane[index] = rgba[offset + 1];
            bluePlane[index] = rgba[offset + 2];
        }
        GLES20.glBindFramebuffer(36160, 0);
        ImageGlUtils.releaseRenderTarget(target, false);
        return new ChannelPlanes(redPlane, greenPlane, bluePlane);
    }

    /**
     * Runs the full chain on every call: the first-call blur, one pass per filled slot, then a
     * draw of the last output to framebuffer 0. inputTexture starts at the source texture and
     * advances to each pass's output.
     */
    @Override
    public final void render() {
        int inputTexture = this.sourceTexture.id;
        ShortBuffer indexBuffer = this.indexBuffer;
        FloatBuffer texCoordBuffer = this.texCoordBuffer;
        FloatBuffer vertexBuffer = this.vertexBuffer;
        FloatBuffer scaleRatioBuffer = this.scaleRatioBuffer;
        RenderTarget outputTarget = this.outputTarget;
        // First call only: blurs the source with radius 20 at the target resolution into
        // outputTarget, which vibrance and fade later read.
        if (this.needsInitialDraw) {
            GLES20.glBindFramebuffer(36160, outputTarget.framebuffer.id);
            GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
            GLES20.glClear(16640);
            GLES20.glUseProgram(this.blurProgram);
            GLES20.glUniform2fv(this.blurScaleRatioUniform, 1, scaleRatioBuffer);
            ImageGlUtils.bindTexture(0, this.blurTextureAttrib, inputTexture);
            GLES20.glUniform1f(this.blurRadiusUniform, 20.0F);
            GLES20.glUniform2f(this.blurResolutionUniform, this.width, this.height);
            vertexBuffer.position(0);
            GLES20.glEnableVertexAttribArray(this.blurPositionAttrib);
            GLES20.glVertexAttribPointer(this.blurPositionAttrib, 2, 5126, false, 0, this.vertexBuffer);
            texCoordBuffer.position(0);
            GLES20.glEnableVertexAttribArray(this.blurTexCoordAttrib);
            GLES20.glVertexAttribPointer(this.blurTexCoordAttrib, 2, 5126, false, 0, this.texCoordBuffer);
            // Six unsigned-short indices drawn as a triangle strip cover the quad; every pass
            // below draws the same way.
            GLES20.glDrawElements(5, 6, 5123, indexBuffer);
            GlAttribUtils.disableAttributes(this.blurTexCoordAttrib, this.blurPositionAttrib, 0);
            this.needsInitialDraw = false;
        }
        // Slots whose adjustment is null are passed over without touching the targets, so
        // inputTexture and the ping-pong order stay as they were.
        for (Map.Entry entry : (Set<Map.Entry>) this.adjustments.entrySet()) {
            AdjustmentSlot slot = (AdjustmentSlot) entry.getValue();
            Adjustment adjustment = slot.adjustment;
            if (adjustment != null) {
                // swap the ping-pong targets and draw into the former pong target
                RenderTarget previousOutput = this.pongTarget;
                RenderTarget previousInput = this.pingTarget;
                this.pingTarget = previousOutput;
                this.pongTarget = previousInput;
                // After the swap the pass writes the former pongTarget while the previous pass's
                // output sits in the new pongTarget, so no pass reads the texture it writes; on
                // the first filled slot the input is the source texture.
                int fbo = previousOutput.framebuffer.id;
                GLES20.glBindFramebuffer(36160, fbo);
                GLES20.glClearColor(1.0F, 1.0F, 1.0F, 0.0F);
                GLES20.glClear(16640);
                GLES20.glBindFramebuffer(36160, fbo);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                GLES20.glClear(16640);
                // The adjust program first copies the current input into the target; effect.apply
                // then draws onto the same framebuffer with the same input texture.
                GLES20.glUseProgram(this.adjustProgram);
                vertexBuffer.position(0);
                GLES20.glEnableVertexAttribArray(this.adjustPositionAttrib);
                GLES20.glVertexAttribPointer(this.adjustPositionAttrib, 2, 5126, false, 0, this.vertexBuffer);
                ImageGlUtils.bindTexture(0, this.adjustTextureAttrib, inputTexture);
                texCoordBuffer.position(0);
                GLES20.glEnableVertexAttribArray(this.adjustTexCoordAttrib);
                GLES20.glVertexAttribPointer(this.adjustTexCoordAttrib, 2, 5126, false, 0, this.texCoordBuffer);
                GLES20.glUniform2fv(this.adjustScaleRatioUniform, 1, scaleRatioBuffer);
                GLES20.glDrawElements(5, 6, 5123, indexBuffer);
                GlAttribUtils.disableAttributes(this.adjustPositionAttrib, this.adjustTexCoordAttrib, 0);
                Effect effect;
                // Each branch picks the effect for the adjustment's class, sets a fixed intensity
                // and, for some, extra textures. An unmatched class calls
                // Logger5.throwNoBranchMatched, and if that returns, render returns without the
                // screen draw.
                if (adjustment instanceof ExposureAdjustment) {
                    // The exposure value is a percentage: 50 gives intensity 0.5.
                    float exposure = ((ExposureAdjustment) adjustment).value / 100.0F;
                    effect = this.exposureEffect;
                    effect.intensity = exposure;
                } else if (adjustment instanceof AutoAdjustment) {
                    ShaderPass shaderPass = this.autoEffect;
                    effect = shaderPass;
                    effect.intensity = 0.65F;
                    GlTexture streetTexture = this.curveTarget.texture;
                    streetTexture.getClass();
                    shaderPass.texture = streetTexture;
                } else if (adjustment instanceof BrightnessAdjustment) {
                    effect = this.brightnessEffect;
                    effect.intensity = 0.8F;
                } else if (adjustment instanceof ContrastAdjustment) {
                    effect = this.contrastEffect;
                    effect.intensity = 1.0F;
                } else if (adjustment instanceof HighlightsAdjustment) {
                    effect = this.highlightsEffect;
                    effect.intensity = 0.5F;
                } else if (adjustment instanceof ShadowsAdjustment) {
                    effect = this.shadowsEffect;
                    effect.intensity = 0.12F;
                } else if (adjustment instanceof TemperatureAdjustment) {
                    effect = this.temperatureEffect;
                    effect.intensity = 1.0F;
                } else if (adjustment instanceof SaturationAdjustment) {
                    effect = this.saturationEffect;
                    effect.intensity = 1.0F;
                } else if (adjustment instanceof TintAdjustment) {
                    // The tint LUT bitmap is uploaded into a fresh texture on every render while
                    // the slot is filled, after the previous texture is deleted.
                    Bitmap tintLut = ((TintAdjustment) adjustment).lut;
                    ShaderPass shaderPass = this.tintEffect;
                    effect = shaderPass;
                    effect.intensity = 1.0F;
                    tintLut.getClass();
                    ImageGlUtils.deleteTexture(shaderPass.texture);
                    GlTexture texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, tintLut);
                    shaderPass.texture = texture;
                } else if (adjustment instanceof SaturationEffect) {
                    effect = this.clarityEffect;
                    effect.intensity = 1.0F;
                } else if (adjustment instanceof VibranceAdjustment) {
                    ShaderPass shaderPass = this.vibranceEffect;
                    effect = shaderPass;
                    effect.intensity = 1.0F;
                    // Vibrance gets the blurred source from outputTarget as its extra texture,
                    // while apply still receives the chain's current input.
                    GlTexture streetTexture = outputTarget.texture;
                    streetTexture.getClass();
                    shaderPass.texture = streetTexture;
                } else if (adjustment instanceof VibranceLutAdjustment) {
                    VibranceLutAdjustment lutAdjustment = (VibranceLutAdjustment) adjustment;
                    ColorEffectFilter colorEffect = this.sharpenEffect;
                    effect = colorEffect;
                    effect.intensity = 0.5F;
                    // The positive LUT goes to secondTexture and the negative to firstTexture,
                    // both re-uploaded on each render after the old pair is deleted.
                    Bitmap lutSideA = lutAdjustment.positiveLut;
                    Bitmap lutSideB = lutAdjustment.negativeLut;
                    lutSideA.getClass();
                    lutSideB.getClass();
                    ImageGlUtils.deleteTexture(colorEffect.secondTexture);
                    ImageGlUtils.deleteTexture(colorEffect.firstTexture);
                    GlTexture texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, lutSideA);
                    colorEffect.secondTexture = texture;
                    texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, lutSideB);
                    colorEffect.firstTexture = texture;
                } else if (adjustment instanceof FadeAdjustment) {
                    // Fade uses the blurred outputTarget texture in its LUT slot.
                    LutEffect lutEffect = this.fadeEffect;
                    effect = lutEffect;
                    effect.intensity = 1.0F;
                    GlTexture streetTexture = outputTarget.texture;
                    streetTexture.getClass();
                    lutEffect.lutTexture = streetTexture;
                } else if (adjustment instanceof GrainAdjustment) {
                    GrainAdjustment grainAdjustment = (GrainAdjustment) adjustment;
                    ColorEffectFilter colorEffect = this.grainEffect;
                    effect = colorEffect;
                    effect.intensity = 0.25F;
                    // firstLayer goes to firstTexture and secondLayer to secondTexture, replaced
                    // on each render.
                    Bitmap firstLut = grainAdjustment.firstLayer;
                    Bitmap secondLut = grainAdjustment.secondLayer;
                    firstLut.getClass();
                    secondLut.getClass();
                    ImageGlUtils.deleteTexture(colorEffect.firstTexture);
                    ImageGlUtils.deleteTexture(colorEffect.secondTexture);
                    GlTexture texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, firstLut);
                    colorEffect.firstTexture = texture;
                    texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, secondLut);
                    colorEffect.secondTexture = texture;
                } else if (adjustment instanceof ColorAdjustment) {
                    ColorAdjustment colorAdjustment = (ColorAdjustment) adjustment;
                    ColorEffectFilter colorEffect = this.colorEffect;
                    effect = colorEffect;
                    effect.intensity = 1.0F;
                    // As for the vibrance LUTs, the negative LUT becomes firstTexture and the
                    // positive one secondTexture.
                    Bitmap firstLut = colorAdjustment.positiveLut;
                    Bitmap secondLut = colorAdjustment.negativeLut;
                    firstLut.getClass();
                    secondLut.getClass();
                    ImageGlUtils.deleteTexture(colorEffect.firstTexture);
                    ImageGlUtils.deleteTexture(colorEffect.secondTexture);
                    GlTexture texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, secondLut);
                    colorEffect.firstTexture = texture;
                    texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, firstLut);
                    colorEffect.secondTexture = texture;
                } else if (adjustment instanceof VignetteAdjustment) {
                    // The decoded vignette LUT replaces lutTexture on each render.
                    Bitmap vignetteLut = ((VignetteAdjustment) adjustment).lut;
                    LutEffect lutEffect = this.vignetteEffect;
                    effect = lutEffect;
                    effect.intensity = 0.5F;
                    ImageGlUtils.deleteTexture(lutEffect.lutTexture);
                    GlTexture texture = ImageGlUtils.createTexture();
                    ImageGlUtils.uploadBitmap(texture, vignetteLut);
                    lutEffect.lutTexture = texture;
                } else {
                    Logger5.throwNoBranchMatched();
                    return;
                }
                // setAdjustment stored strength * 100, so dividing by 100 hands back the caller's
                // value: 0.4 is stored as 40 and restored to 0.4.
                effect.setStrength(slot.strength / 100.0F);
                effect.apply(fbo, inputTexture);
                // The target just written becomes the next pass's input and, after the loop, the
                // image drawn to the screen.
                inputTexture = previousOutput.texture.id;
            }
        }
        // Final pass: clears the default framebuffer and draws inputTexture through the main
        // program.
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES20.glClear(16640);
        GLES20.glUseProgram(this.mainProgram);
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.mainPositionAttrib);
        GLES20.glVertexAttribPointer(this.mainPositionAttrib, 2, 5126, false, 0, this.vertexBuffer);
        ImageGlUtils.bindTexture(0, this.mainTextureUniform, inputTexture);
        texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.mainTexCoordAttrib);
        GLES20.glVertexAttribPointer(this.mainTexCoordAttrib, 2, 5126, false, 0, this.texCoordBuffer);
        scaleRatioBuffer.position(0);
        GLES20.glUniform2fv(this.mainScaleRatioUniform, 1, scaleRatioBuffer);
        GLES20.glDrawElements(5, 6, 5123, indexBuffer);
        GlAttribUtils.disableAttributes(this.mainPositionAttrib, this.mainTexCoordAttrib, 0);
    }

    /**
     * Draws texture through program into target's framebuffer over a width by height viewport,
     * binding it to the uSourceTex sampler. Vertex data goes to attribute locations 0 and 1
     * directly, so program must place position at 0 and texture coordinates at 1. It leaves
     * program 0 and framebuffer 0 bound and the viewport at width by height.
     */
    public final void drawFullScreenPass(int texture, RenderTarget target, int width, int height, int program) {
        GLES20.glBindFramebuffer(36160, target.framebuffer.id);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(program);
        this.vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(0);
        GLES20.glVertexAttribPointer(0, 2, 5126, false, 0, this.vertexBuffer);
        this.texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(1);
        GLES20.glVertexAttribPointer(1, 2, 5126, false, 0, this.texCoordBuffer);
        int samplerUniform = GLES20.glGetUniformLocation(program, "uSourceTex");
        ImageGlUtils.bindTexture(0, samplerUniform, texture);
        GLES20.glDrawElements(5, 6, 5123, this.indexBuffer);
        GLES20.glDisableVertexAttribArray(0);
        GLES20.glDisableVertexAttribArray(1);
        GLES20.glUseProgram(0);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Records an adjustment for type without drawing: type selects the slot, the concrete class of
     * params selects the adjustment built, and strength is stored times 100 for render to divide
     * back. The two are not checked against each other, so params of one kind passed with another
     * type fill that type's slot and run at its place in the chain. A type with no slot is
     * ignored, and a filled slot is overwritten.
     */
    public final void setAdjustment(Context context, AdjustmentType type, TouchParams params, float strength) {
        // context is only null-checked; assets come from assetLoader.
        context.getClass();
        type.getClass();
        params.getClass();
        AdjustmentSlot adjustmentSlot = (AdjustmentSlot) this.adjustments.get(type);
        if (adjustmentSlot != null) {
            if (params instanceof ExposureParams) {
                adjustmentSlot.adjustment = new ExposureAdjustment(((ExposureParams) params).value);
            } else if (params instanceof AutoParams) {
                adjustmentSlot.adjustment = new AutoAdjustment();
            } else if (params instanceof BrightnessParams) {
                adjustmentSlot.adjustment = new BrightnessAdjustment();
            } else if (params instanceof ContrastParams) {
                adjustmentSlot.adjustment = new ContrastAdjustment();
            } else if (params instanceof HighlightsParams) {
                adjustmentSlot.adjustment = new HighlightsAdjustment();
            } else if (params instanceof ShadowsParams) {
                adjustmentSlot.adjustment = new ShadowsAdjustment();
            } else if (params instanceof TemperatureParams) {
                adjustmentSlot.adjustment = new TemperatureAdjustment();
            } else if (params instanceof SaturationParams) {
                adjustmentSlot.adjustment = new SaturationAdjustment();
            } else if (params instanceof TintEffect) {
                // Assets are loaded synchronously on each call; tint and grain read image files,
                // while vibrance, color and vignette decode LUT bitmaps from .dat data with
                // LutLoader.
                Bitmap tintLut = this.assetLoader.loadBitmap(assetPack, "adjust/adjust_tint_pos_3dlut.png");
                adjustmentSlot.adjustment = new TintAdjustment(tintLut);
            } else if (params instanceof SaturationFilter) {
                adjustmentSlot.adjustment = new SaturationEffect();
            } else if (params instanceof VibranceParams) {
                adjustmentSlot.adjustment = new VibranceAdjustment();
            } else if (params instanceof VibranceFilter) {
                Bitmap lutA = LutLoader.decode(this.assetLoader.loadData(assetPack, "adjust/vibrAdjustP.dat"));
                Bitmap lutB = LutLoader.decode(this.assetLoader.loadData(assetPack, "adjust/vibrAdjustN.dat"));
                adjustmentSlot.adjustment = new VibranceLutAdjustment(lutA, lutB);
            } else if (params instanceof FadeParams) {
                adjustmentSlot.adjustment = new FadeAdjustment();
            } else if (params instanceof GrainParams) {
                Bitmap grainA = this.assetLoader.loadBitmap(assetPack, "adjust/adjust_grain_background_1.webp");
                Bitmap grainB = this.assetLoader.loadBitmap(assetPack, "adjust/adjust_grain_background_2.webp");
                adjustmentSlot.adjustment = new GrainAdjustment(grainA, grainB);
            } else if (params instanceof ColorParams) {
                Bitmap lutA = LutLoader.decode(this.assetLoader.loadData(assetPack, "adjust/colorAdjustP.dat"));
                Bitmap lutB = LutLoader.decode(this.assetLoader.loadData(assetPack, "adjust/colorAdjustN.dat"));
                adjustmentSlot.adjustment = new ColorAdjustment(lutA, lutB);
            } else if (params instanceof VignetteParams) {
                Bitmap lut = LutLoader.decode(this.assetLoader.loadData(assetPack, "adjust/vignetteAdjust.dat"));
                adjustmentSlot.adjustment = new VignetteAdjustment(lut);
            } else {
                // An unmatched params class calls Logger5.throwNoBranchMatched and returns before
                // any strength is stored.
                Logger5.throwNoBranchMatched();
                return;
            }
            adjustmentSlot.strength = strength * 100.0F;
        }
    }

    @Override
    public final void release() {
        super.release();
        this.exposureEffect.release();
        this.autoEffect.release();
        this.brightnessEffect.release();
        this.contrastEffect.release();
        this.highlightsEffect.release();
        this.shadowsEffect.release();
        this.temperatureEffect.release();
        this.saturationEffect.release();
        this.tintEffect.release();
        this.clarityEffect.release();
        this.vibranceEffect.release();
        this.sharpenEffect.release();
        this.fadeEffect.release();
        this.grainEffect.release();
        this.colorEffect.release();
        this.vignetteEffect.release();
        ImageGlUtils.deleteTexture(this.placeholderTexture);
        ImageGlUtils.releaseRenderTarget(this.outputTarget, false);
        ImageGlUtils.releaseRenderTarget(this.curveTarget, false);
        ImageGlUtils.releaseRenderTarget(this.pingTarget, false);
        ImageGlUtils.releaseRenderTarget(this.pongTarget, false);
        for (Map.Entry entry : (Set<Map.Entry>) this.adjustments.entrySet()) {
            AdjustmentSlot slot = (AdjustmentSlot) entry.getValue();
            slot.adjustment = null;
        }
        GLES20.glDeleteProgram(this.mainProgram);
        GLES20.glDeleteProgram(this.adjustProgram);
        GLES20.glDeleteProgram(this.blurProgram);
        GLES20.glDeleteProgram(this.secondaryProgram);
        GLES20.glDeleteProgram(this.tertiaryProgram);
    }
}
