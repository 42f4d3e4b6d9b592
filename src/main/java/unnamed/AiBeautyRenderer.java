/*
 * Renders a two-pass makeup effect over a GL texture and returns it as an ARGB_8888 Bitmap. The
 * first pass mixes the source with mask textures for base, blush and lips, two median-filtered
 * copies of the source, colour cubes and the source's average colour, and draws into a temporary
 * target. The second pass takes that target as its original image and adds lip contour, eyebrows,
 * eyeliner, smoky eye, lashes and light, drawing into the inherited outputTarget, which is then
 * read back. Each pass loads its assets, renders masks with its own FaceMaskManager, compiles a
 * program, binds samplers, draws one quad and frees what it made.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Pair;

/**
 * Geometry and the final target come from RenderTargetBuffers: vertexBuffer, texCoordBuffer,
 * matrixBuffer and indexBuffer feed both draws, and outputTarget receives the second pass. The
 * superclass must have these ready before applyAiBeauty is called.
 */
public final class AiBeautyRenderer extends RenderTargetBuffers {
    /**
     * Uploaded as a texture only for the average-colour step of the first pass; the pixels being
     * drawn come from the texture id passed to applyAiBeauty.
     */
    public final Bitmap sourceBitmap;
    public final ProgramPair programs;
    /**
     * Selects the two median kernel sizes: 3 and 6 when true, 4 and 8 when false.
     */
    public final boolean highQuality;
    /**
     * Passed unchanged to the mask manager of each pass, together with renderConfig and
     * displaySize.
     */
    public final FaceMeshContext glContext;
    public final ContourCost renderConfig;
    /**
     * Every asset path loaded in applyAiBeauty is resolved against this one pack.
     */
    public static final AssetPack assetPack = AssetPack.ASSET_PACK_AI_BEAUTY;

    /**
     * Width, height, display size and config go to the superclass; the other arguments are kept
     * here as references.
     */
    public AiBeautyRenderer(AssetLoader glDevice, int width, int height,
                            Size displaySize, ProgramPair programs,
                            SmokeyPreset config, FaceMeshContext glContext,
                            Bitmap sourceBitmap, boolean highQuality, ContourCost renderConfig) {
        super(glDevice, width, height, displaySize, config);
        this.programs = programs;
        this.glContext = glContext;
        this.sourceBitmap = sourceBitmap;
        this.highQuality = highQuality;
        this.renderConfig = renderConfig;
    }

    /**
     * Runs both passes on sourceTextureId and returns a new bitmap of width by height pixels. The
     * first pass writes renderTarget, whose texture is the second pass's input, so renderTarget
     * has to outlive the second draw.
     */
    public final Bitmap applyAiBeauty(int sourceTextureId) {
        // Temporary target for the first pass. It is released only at the very end, because the
        // second pass samples its texture.
        RenderTarget renderTarget = ImageGlUtils.createRgbaTarget(this.width, this.height, 9728);
        int targetFbo = renderTarget.framebuffer.id;
        SmokeyPreset smokeyConfig = (SmokeyPreset) config;
        AssetLoader assets = glDevice;
        AssetPack pack = AiBeautyRenderer.assetPack;
        // First pass: base, blush and lips
        Bitmap beforeMask1Bitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Before_mask1.webp");
        Bitmap beforeMask2Bitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Before_mask2.webp");
        Bitmap smokeyBlushMaskBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_blush_mask.webp");
        // The .dat cubes are loaded with loadLutTexture and later bound with bindLutTexture rather
        // than bindTexture, so a new colour lookup needs both helpers.
        GlTexture smokeyBlushColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_blush_cube.dat");
        Bitmap smokeyLipsTexture1 = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lips_texture1.webp");
        Bitmap smokeyLipsTexture2 = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lips_texture2.webp");
        Bitmap smokeyLipsAverageColorMaskBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lips_averageColor_mask.webp");
        Bitmap smokeyLipsMaskBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lips_mask.webp");
        GlTexture smokeyLipsColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_lips_cube.dat");
        Bitmap smokeyLipsContourDarkerMaskBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lips_contourDarker_mask.webp");
        GlTexture smokeyLipsContourDarkerColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_lips_contourDarker_cube.dat");
        // One full-size target per mask bitmap. Each bitmap is rendered into its own target, and
        // the shader samples that target's texture rather than the bitmap.
        Framebuffer2 beforeMask1Framebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 beforeMask2Framebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 smokeyBlushFramebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 smokeyLipsTexture1Framebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 smokeyLipsTexture2Framebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 smokeyLipsAverageColorFramebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 smokeyLipsFramebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        Framebuffer2 smokeyLipsContourDarkerFramebuffer = ImageGlUtils.createRgbaRenderbufferTarget(this.width, this.height, 9728);
        FaceMeshContext context = glContext;
        // Created after all targets exist and released only after the draw, because its renders
        // fill the targets that the shader reads.
        FaceMaskManager maskManager = FaceMaskManagerFactory.create(context, this.width, this.height, displaySize, renderConfig, null, 32);
        // The result of renderMaskPair is an argument of the blush render. The two before-mask
        // targets are therefore filled first, and the blush mask is rendered with that result as
        // its starting state.
        maskManager.renderMask(smokeyBlushFramebuffer, smokeyBlushMaskBitmap, BufferUtils.renderMaskPair(maskManager, beforeMask1Framebuffer, beforeMask1Bitmap, beforeMask2Framebuffer, beforeMask2Bitmap));
        // Same pattern as the line above: the two lips textures are rendered as a pair, and their
        // result is the starting state for the lips average-colour mask.
        maskManager.renderMask(smokeyLipsAverageColorFramebuffer, smokeyLipsAverageColorMaskBitmap, BufferUtils.renderMaskPair(maskManager, smokeyLipsTexture1Framebuffer, smokeyLipsTexture1, smokeyLipsTexture2Framebuffer, smokeyLipsTexture2));
        // The plain lips mask and the contour-darker mask start from the manager's initial state
        // instead of from a pair result.
        maskManager.renderMask(smokeyLipsFramebuffer, smokeyLipsMaskBitmap, maskManager.initialMaskState());
        maskManager.renderMask(smokeyLipsContourDarkerFramebuffer, smokeyLipsContourDarkerMaskBitmap, maskManager.initialMaskState());
        // The result is cast to MedianProcessor below, so these arguments must produce that type
        // or the cast throws ClassCastException.
        Processor decoder = EffectFactory.create(PointUtils.defaultInstance, this.width, this.height, displaySize, QualityLevel.HIGH, 16);
        // Example: highQuality true gives medianTexture30 a kernel size of 3 and medianTexture115
        // a size of 6; false gives 4 and 8.
        Pair<Integer, Integer> medianKernelSizes = this.highQuality ? new Pair(3, 6) : new Pair(4, 8);
        int medianKernelSize30 = (Integer) medianKernelSizes.getFirst();
        int medianKernelSize115 = (Integer) medianKernelSizes.getSecond();
        MedianProcessor medianProcessor = (MedianProcessor) decoder;
        // Both filters read sourceTextureId directly; neither result feeds the other.
        GlTexture medianTexture30 = medianProcessor.applyMedian(sourceTextureId, medianKernelSize30);
        GlTexture medianTexture115 = medianProcessor.applyMedian(sourceTextureId, medianKernelSize115);
        int averageColorMaskWidth = this.width;
        ColorMapper colorMapper = new ColorMapper(averageColorMaskWidth, this.height);
        GlTexture sourceBitmapTexture = ImageGlUtils.createTextureFromBitmap(sourceBitmap);
        GlTexture sourceTexture = new GlTexture(sourceTextureId);
        // Receives the live source texture and the uploaded sourceBitmap. Its single Color result
        // is sent to the shader as uAverageColor.
        Color averageColor = colorMapper.computeAverageColor(sourceTexture, sourceBitmapTexture, PaddingModifiers.DEFAULT);
        // Packs the colour as four floats in RGBA order. After flip the position is 0 and the
        // limit is 4, so glUniform4fv with count 1 reads exactly these floats.
        FloatBuffer averageColorBuffer = BufferUtils2.createFloatBuffer(4);
        averageColorBuffer.rewind();
        averageColorBuffer.put(averageColor.red());
        averageColorBuffer.put(averageColor.green());
        averageColorBuffer.put(averageColor.blue());
        averageColorBuffer.put(averageColor.alpha());
        averageColorBuffer.flip();
        ProgramPair programs = this.programs;
        ShadersSources fragmentShader = programs.firstPass;
        String vertexSource = fragmentShader.getVertexSource();
        String fragmentSource = fragmentShader.getFragmentSource();
        // The program is compiled on every call and deleted after the draw; it is not cached
        // between calls.
        int shader = ProgramUtils.compileAndLinkProgram(vertexSource, fragmentSource);
        // A name that the linked shader lacks yields -1. GL ignores glUniform calls at location
        // -1, so renaming a shader variable silently drops that input.
        int aPositionLocation = GLES20.glGetAttribLocation(shader, "aPosition");
        int aTexCoordLocation = GLES20.glGetAttribLocation(shader, "aTexCoord");
        int uScaleRatioLocation = GLES20.glGetUniformLocation(shader, "uScaleRatio");
        int uOriginalTextureLocation = GLES20.glGetUniformLocation(shader, "uOriginalTexture");
        int uBeforeMask1TextureLocation = GLES20.glGetUniformLocation(shader, "uBeforeMask1Texture");
        int uBeforeMask2TextureLocation = GLES20.glGetUniformLocation(shader, "uBeforeMask2Texture");
        int uMedianR30TextureLocation = GLES20.glGetUniformLocation(shader, "uMedianR30Texture");
        int uMedianR115TextureLocation = GLES20.glGetUniformLocation(shader, "uMedianR115Texture");
        int uBlushMaskTextureLocation = GLES20.glGetUniformLocation(shader, "uBlushMaskTexture");
        int uBlushColorTextureLocation = GLES20.glGetUniformLocation(shader, "uBlushColorTexture");
        int uLipsTexture1Location = GLES20.glGetUniformLocation(shader, "uLipsTexture1");
        int uLipsTexture2Location = GLES20.glGetUniformLocation(shader, "uLipsTexture2");
        int uLipsAverageColorMaskTextureLocation = GLES20.glGetUniformLocation(shader, "uLipsAverageColorMaskTexture");
        int uLipsMaskTextureLocation = GLES20.glGetUniformLocation(shader, "uLipsMaskTexture");
        int uLipsColorTextureLocation = GLES20.glGetUniformLocation(shader, "uLipsColorTexture");
        int uLipsContourDarkerMaskTextureLocation = GLES20.glGetUniformLocation(shader, "uLipsContourDarkerMaskTexture");
        int uLipsContourDarkerColorTextureLocation = GLES20.glGetUniformLocation(shader, "uLipsContourDarkerColorTexture");
        int uAverageColorLocation = GLES20.glGetUniformLocation(shader, "uAverageColor");
        // 0x8D40 is GL_FRAMEBUFFER, so the first draw goes into renderTarget rather than the
        // output target.
        GLES20.glBindFramebuffer(0x8D40, targetFbo);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Texture unit 0 carries the original image and units 1 to 13 follow, each used once. The
        // device therefore needs at least 14 fragment texture units.
        BufferUtils.beginDraw(16640, shader, 0, uOriginalTextureLocation, sourceTextureId);
        ImageGlUtils.bindTexture(1, uBeforeMask1TextureLocation, beforeMask1Framebuffer.texture);
        ImageGlUtils.bindTexture(2, uBeforeMask2TextureLocation, beforeMask2Framebuffer.texture);
        ImageGlUtils.bindTexture(3, uMedianR30TextureLocation, medianTexture30);
        ImageGlUtils.bindTexture(4, uMedianR115TextureLocation, medianTexture115);
        ImageGlUtils.bindTexture(5, uBlushMaskTextureLocation, smokeyBlushFramebuffer.texture);
        // Cubes are bound by raw id through bindLutTexture, while masks and medians go through
        // bindTexture with a texture object.
        ImageGlUtils.bindLutTexture(6, uBlushColorTextureLocation, smokeyBlushColorTexture.id);
        ImageGlUtils.bindTexture(7, uLipsTexture1Location, smokeyLipsTexture1Framebuffer.texture);
        ImageGlUtils.bindTexture(8, uLipsTexture2Location, smokeyLipsTexture2Framebuffer.texture);
        ImageGlUtils.bindTexture(9, uLipsAverageColorMaskTextureLocation, smokeyLipsAverageColorFramebuffer.texture);
        ImageGlUtils.bindTexture(10, uLipsMaskTextureLocation, smokeyLipsFramebuffer.texture);
        ImageGlUtils.bindLutTexture(11, uLipsColorTextureLocation, smokeyLipsColorTexture.id);
        ImageGlUtils.bindTexture(12, uLipsContourDarkerMaskTextureLocation, smokeyLipsContourDarkerFramebuffer.texture);
        ImageGlUtils.bindLutTexture(13, uLipsContourDarkerColorTextureLocation, smokeyLipsContourDarkerColorTexture.id);
        GLES20.glUniform4fv(uAverageColorLocation, 1, averageColorBuffer);
        GLES20.glEnableVertexAttribArray(aPositionLocation);
        // Two GL_FLOAT (5126) components per vertex, tightly packed with stride 0, taken from the
        // inherited vertexBuffer; texCoordBuffer is read the same way.
        GLES20.glVertexAttribPointer(aPositionLocation, 2, 5126, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoordLocation);
        GLES20.glVertexAttribPointer(aTexCoordLocation, 2, 5126, false, 0, texCoordBuffer);
        FloatBuffer scaleRatioBuffer = this.matrixBuffer;
        // matrixBuffer is reused as a two-float scale ratio; with count 1, glUniform2fv reads only
        // its first two floats.
        GLES20.glUniform2fv(uScaleRatioLocation, 1, scaleRatioBuffer);
        ShortBuffer indexBuffer = this.indexBuffer;
        // Mode 4 is GL_TRIANGLES and 5123 is GL_UNSIGNED_SHORT, so the six indices draw two
        // triangles.
        GLES20.glDrawElements(4, 6, 5123, indexBuffer);
        GLES20.glDisableVertexAttribArray(aPositionLocation);
        GLES20.glDisableVertexAttribArray(aTexCoordLocation);
        // The program is unbound first because GL defers deleting a program that is still in use.
        GLES20.glUseProgram(0);
        // First-pass cubes, masks and managers are freed before the second pass loads its own, so
        // the two sets are not held at the same time. renderTarget is kept.
        ImageGlUtils.deleteTexture(smokeyBlushColorTexture);
        ImageGlUtils.deleteTexture(smokeyLipsColorTexture);
        ImageGlUtils.deleteTexture(smokeyLipsContourDarkerColorTexture);
        ImageGlUtils.deleteTexture(sourceBitmapTexture);
        ImageGlUtils.releaseFramebuffer(beforeMask1Framebuffer, false);
        ImageGlUtils.releaseFramebuffer(beforeMask2Framebuffer, false);
        ImageGlUtils.releaseFramebuffer(smokeyBlushFramebuffer, false);
        ImageGlUtils.releaseFramebuffer(smokeyLipsTexture1Framebuffer, false);
        ImageGlUtils.releaseFramebuffer(smokeyLipsTexture2Framebuffer, false);
        ImageGlUtils.releaseFramebuffer(smokeyLipsAverageColorFramebuffer, false);
        ImageGlUtils.releaseFramebuffer(smokeyLipsFramebuffer, false);
        ImageGlUtils.releaseFramebuffer(smokeyLipsContourDarkerFramebuffer, false);
        GLES20.glDeleteProgram(shader);
        // Released only after the draw, because the draw sampled the mask targets and median
        // textures these objects rendered.
        maskManager.release();
        medianProcessor.release();
        colorMapper.release();
        // Second pass: lip contour, eyes and light, read back into a bitmap
        int aiBeautyOutputTextureId = renderTarget.texture.id;
        int secondaryMaskWidth = this.width;
        Bitmap secondaryMaskBitmap1 = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lips_contourLighter_mask.webp");
        // eyebrowsColorTexture holds the lips contourLighter cube, eyelinerColorTexture the
        // eyebrows cube, smokyBlackColorTexture the eyeliner cube, smokyShimmerColorTexture the
        // smokyBlack cube, and lashesTexture the smokyShimmer cube. The binds below match each
        // file to its uniform, so follow the path, not the variable name.
        GlTexture eyebrowsColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_lips_contourLighter_cube.dat");
        Bitmap secondaryMaskBitmap2 = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_eyebrows_mask.webp");
        GlTexture eyelinerColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_eyebrows_cube.dat");
        // eyelinerColorTextureBitmap, smokyBlackColorTextureBitmap and
        // smokyShimmerColorTextureBitmap hold the eyeliner, smokyBlack and smokyShimmer masks.
        Bitmap eyelinerColorTextureBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_eyeliner_mask.webp");
        GlTexture smokyBlackColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_eyeliner_cube.dat");
        Bitmap smokyBlackColorTextureBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_smokyBlack_mask.webp");
        GlTexture smokyShimmerColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_smokyBlack_cube.dat");
        Bitmap smokyShimmerColorTextureBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_smokyShimmer_mask.webp");
        GlTexture lashesTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_smokyShimmer_cube.dat");
        Bitmap lashesTextureBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_lashes_texture.webp");
        Bitmap lightMaskBitmap = assets.loadBitmap(pack, "ai_beauty/AiBeauty_Smokey_light_mask.webp");
        GlTexture lightColorTexture = BufferUtils.loadLutTexture(assets, pack, "ai_beauty/AiBeauty_Smokey_light_cube.dat");
        // Numbered in the order they reach the shader: 1 contour lighter, 2 eyebrows, 3 eyeliner,
        // 4 smoky black, 5 smoky shimmer, 6 lashes, 7 light.
        Framebuffer2 secondaryMaskFramebuffer1 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        Framebuffer2 secondaryMaskFramebuffer2 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        Framebuffer2 secondaryMaskFramebuffer3 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        Framebuffer2 secondaryMaskFramebuffer4 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        Framebuffer2 secondaryMaskFramebuffer5 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        Framebuffer2 secondaryMaskFramebuffer6 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        Framebuffer2 secondaryMaskFramebuffer7 = ImageGlUtils.createRgbaRenderbufferTarget(secondaryMaskWidth, this.height, 9728);
        FaceMeshContext secondaryContext = glContext;
        // A new manager built with the same arguments as the first one, which has already been
        // released.
        FaceMaskManager secondaryMaskManager = FaceMaskManagerFactory.create(secondaryContext, this.width, this.height, displaySize, renderConfig, null, 32);
        // The contour-lighter and eyebrows masks go into targets 1 and 2 as a pair, and their
        // result is the starting state for the eyeliner render into target 3.
        secondaryMaskManager.renderMask(secondaryMaskFramebuffer3, eyelinerColorTextureBitmap, BufferUtils.renderMaskPair(secondaryMaskManager, secondaryMaskFramebuffer1, secondaryMaskBitmap1, secondaryMaskFramebuffer2, secondaryMaskBitmap2));
        // Smoky black and shimmer fill targets 4 and 5 as a pair, and lashes then go into target
        // 6. The light mask alone starts from the initial state.
        secondaryMaskManager.renderMask(secondaryMaskFramebuffer6, lashesTextureBitmap, BufferUtils.renderMaskPair(secondaryMaskManager, secondaryMaskFramebuffer4, smokyBlackColorTextureBitmap, secondaryMaskFramebuffer5, smokyShimmerColorTextureBitmap));
        secondaryMaskManager.renderMask(secondaryMaskFramebuffer7, lightMaskBitmap, secondaryMaskManager.initialMaskState());
        // Only aPosition, aTexCoord, uScaleRatio and uOriginalTexture share names with the first
        // program; every other uniform differs.
        ShadersSources fragmentShader2 = programs.secondPass;
        String vertexSource2 = fragmentShader2.getVertexSource();
        String fragmentSource2 = fragmentShader2.getFragmentSource();
        int eyeMakeupShader = ProgramUtils.compileAndLinkProgram(vertexSource2, fragmentSource2);
        int aPositionLocation2 = GLES20.glGetAttribLocation(eyeMakeupShader, "aPosition");
        int aTexCoordLocation2 = GLES20.glGetAttribLocation(eyeMakeupShader, "aTexCoord");
        int uScaleRatioLocation2 = GLES20.glGetUniformLocation(eyeMakeupShader, "uScaleRatio");
        int uOriginalTextureLocation2 = GLES20.glGetUniformLocation(eyeMakeupShader, "uOriginalTexture");
        int uLipsContourLighterMaskTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uLipsContourLighterMaskTexture");
        int uLipsContourLighterColorTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uLipsContourLighterColorTexture");
        int uEyebrowsMaskTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uEyebrowsMaskTexture");
        int uEyebrowsColorTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uEyebrowsColorTexture");
        int uEyelinerMaskTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uEyelinerMaskTexture");
        int uEyelinerColorTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uEyelinerColorTexture");
        int uSmokyBlackMaskTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uSmokyBlackMaskTexture");
        int uSmokyBlackColorTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uSmokyBlackColorTexture");
        int uSmokyShimmerMaskTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uSmokyShimmerMaskTexture");
        int uSmokyShimmerColorTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uSmokyShimmerColorTexture");
        int uLashesTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uLashesTexture");
        int uLightMaskTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uLightMaskTexture");
        int uLightColorTextureLocation = GLES20.glGetUniformLocation(eyeMakeupShader, "uLightColorTexture");
        // Draws into the inherited outputTarget, whose framebuffer stays bound for the
        // glReadPixels call below.
        GLES20.glBindFramebuffer(0x8D40, outputTarget.framebuffer.id);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Unit 0 now carries the first pass's output instead of sourceTextureId, so the source
        // reaches this pass only through that result.
        BufferUtils.beginDraw(16640, eyeMakeupShader, 0, uOriginalTextureLocation2, aiBeautyOutputTextureId);
        ImageGlUtils.bindTexture(1, uLipsContourLighterMaskTextureLocation, secondaryMaskFramebuffer1.texture);
        ImageGlUtils.bindLutTexture(2, uLipsContourLighterColorTextureLocation, eyebrowsColorTexture.id);
        ImageGlUtils.bindTexture(3, uEyebrowsMaskTextureLocation, secondaryMaskFramebuffer2.texture);
        ImageGlUtils.bindLutTexture(4, uEyebrowsColorTextureLocation, eyelinerColorTexture.id);
        ImageGlUtils.bindTexture(5, uEyelinerMaskTextureLocation, secondaryMaskFramebuffer3.texture);
        ImageGlUtils.bindLutTexture(6, uEyelinerColorTextureLocation, smokyBlackColorTexture.id);
        ImageGlUtils.bindTexture(7, uSmokyBlackMaskTextureLocation, secondaryMaskFramebuffer4.texture);
        ImageGlUtils.bindLutTexture(8, uSmokyBlackColorTextureLocation, smokyShimmerColorTexture.id);
        ImageGlUtils.bindTexture(9, uSmokyShimmerMaskTextureLocation, secondaryMaskFramebuffer5.texture);
        ImageGlUtils.bindLutTexture(10, uSmokyShimmerColorTextureLocation, lashesTexture.id);
        ImageGlUtils.bindTexture(11, uLashesTextureLocation, secondaryMaskFramebuffer6.texture);
        ImageGlUtils.bindTexture(12, uLightMaskTextureLocation, secondaryMaskFramebuffer7.texture);
        ImageGlUtils.bindLutTexture(13, uLightColorTextureLocation, lightColorTexture.id);
        GLES20.glEnableVertexAttribArray(aPositionLocation2);
        GLES20.glVertexAttribPointer(aPositionLocation2, 2, 5126, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(aTexCoordLocation2);
        GLES20.glVertexAttribPointer(aTexCoordLocation2, 2, 5126, false, 0, texCoordBuffer);
        // The same two-float scale ratio and the same six-index quad as the first draw.
        GLES20.glUniform2fv(uScaleRatioLocation2, 1, scaleRatioBuffer);
        GLES20.glDrawElements(4, 6, 5123, indexBuffer);
        // Four bytes per pixel, to match GL_RGBA with GL_UNSIGNED_BYTE. For example, 1080 by 1350
        // gives 1080 × 1350 × 4 = 5,832,000 bytes on the Java heap.
        ByteBuffer pixelBuffer = ByteBuffer.allocate(this.width * this.height * 4);
        pixelBuffer.rewind();
        // 6408 is GL_RGBA and 5121 is GL_UNSIGNED_BYTE. glReadPixels reads the currently bound
        // framebuffer, so this call must come before any other framebuffer is bound.
        GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, pixelBuffer);
        GLES20.glDisableVertexAttribArray(aPositionLocation2);
        GLES20.glDisableVertexAttribArray(aTexCoordLocation2);
        GLES20.glUseProgram(0);
        ImageGlUtils.deleteTexture(eyebrowsColorTexture);
        ImageGlUtils.deleteTexture(eyelinerColorTexture);
        ImageGlUtils.deleteTexture(smokyBlackColorTexture);
        ImageGlUtils.deleteTexture(smokyShimmerColorTexture);
        ImageGlUtils.deleteTexture(lashesTexture);
        ImageGlUtils.deleteTexture(lightColorTexture);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer1, false);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer2, false);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer3, false);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer4, false);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer5, false);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer6, false);
        ImageGlUtils.releaseFramebuffer(secondaryMaskFramebuffer7, false);
        GLES20.glDeleteProgram(eyeMakeupShader);
        secondaryMaskManager.release();
        // Rewound so the copy starts at byte 0. ARGB_8888 keeps each pixel as R, G, B, A bytes in
        // memory, the same layout that glReadPixels wrote.
        pixelBuffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixelBuffer);
        // Freed last because the second pass sampled its texture; the returned bitmap holds its
        // own copy of the pixels.
        ImageGlUtils.releaseRenderTarget(renderTarget, false);
        return bitmap;
    }
}
