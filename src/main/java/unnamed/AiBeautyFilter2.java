/*
 * Renders a two-pass OpenGL ES makeup effect over a face image and returns the result as a new
 * ARGB_8888 Bitmap. The first pass combines an original texture with two median-filtered copies,
 * face-shaped masks drawn by a FaceMaskManager from asset bitmaps, cube-data colour textures and
 * one average colour, and writes into an intermediate RGBA target. The second pass samples that
 * intermediate texture as its original input, adds lips, lip-contour, eyebrow, eye and glare
 * layers, and draws into the inherited outputTarget, whose pixels are then read back. Each pass
 * creates its own program, mask manager and framebuffers and frees them after its draw, while the
 * intermediate target lives across both passes. All GLES20 calls need a GL context current on the
 * calling thread.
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
 * Reads width, height, size, config, assetLoader, outputTarget, vertexBuffer, texCoordBuffer,
 * matrixBuffer and indexBuffer, none of which are declared here, so they come from the superclass
 * chain.
 */
public final class AiBeautyFilter2 extends RenderTargetBuffers {
    /**
     * Every asset bitmap and cube file loaded in renderBeauty is read from this one pack.
     */
    public static final AssetPack assetPack = AssetPack.ASSET_PACK_AI_BEAUTY;

    /**
     * Supplies the firstPass and secondPass shader sources, which renderBeauty compiles into new
     * programs on each call and deletes after each draw.
     */
    public final ProgramPair programs;
    public final Bitmap inputBitmap;
    /**
     * Picks the pair of median parameters used in renderBeauty: 3 and 6 when true, 4 and 8 when
     * false.
     */
    public final boolean compactMode;
    public final FaceMeshContext glContext;
    public final ContourCost renderOptions;

    public AiBeautyFilter2(AssetLoader assetLoader, int targetWidth, int targetHeight, Size range, ProgramPair programs, PolishedEffect config, FaceMeshContext glContext, Bitmap inputBitmap, boolean compactMode, ContourCost renderOptions) {
        super(assetLoader, targetWidth, targetHeight, range, config);
        // The getClass() calls throw NullPointerException for a null assetLoader, range or
        // inputBitmap; programs, glContext and renderOptions get no such check and would only fail
        // later, inside renderBeauty.
        assetLoader.getClass();
        range.getClass();
        inputBitmap.getClass();

        this.programs = programs;
        this.glContext = glContext;
        this.inputBitmap = inputBitmap;
        this.compactMode = compactMode;
        this.renderOptions = renderOptions;
    }


    /**
     * intAlpha is passed as the original-texture argument of the first pass, to both median calls
     * and wrapped in a GlTexture for the average colour. Returns a new width x height bitmap read
     * back from outputTarget.
     */
    public final Bitmap renderBeauty(int intAlpha) {

        int targetWidth = this.width;
        int targetHeight = this.height;
        // Intermediate target that receives the first pass; it is released only on the last line,
        // because the second pass samples its texture.
        RenderTarget renderTarget1 = ImageGlUtils.createRgbaTarget(targetWidth, targetHeight, 0x2600);
        int framebuffer1 = renderTarget1.framebuffer.id;

        PolishedEffect config = (PolishedEffect) this.config;
        AssetLoader assetLoader = this.assetLoader;
        AssetPack assetPack = AiBeautyFilter2.assetPack;
        String skinCubeName = "ai_beauty/AiBeauty_Polished_skin_cube.dat";
        String blushMaskName = "ai_beauty/AiBeauty_Polished_blush_mask.webp";
        Bitmap beforeMask1Bitmap = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Before_mask1.webp");
        Bitmap beforeMask2Bitmap = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Before_mask2.webp");
        // GPU copy of inputBitmap, deleted right after the first draw.
        GlTexture inputTexture = ImageGlUtils.createTextureFromBitmapCopy(inputBitmap);

        String blushCubeName = "ai_beauty/AiBeauty_Polished_blush_cube.dat";
        GlTexture skinColorTexture = BufferUtils.loadCubeTexture(assetLoader, assetPack, skinCubeName);

        String lipsTexture1Name = "ai_beauty/AiBeauty_Polished_lips_texture1.webp";
        String lipsMaskName = "ai_beauty/AiBeauty_Polished_lips_mask.webp";
        Bitmap blushMaskBitmap2 = assetLoader.loadBitmap(assetPack, blushMaskName);
        GlTexture blushColorTexture = BufferUtils.loadCubeTexture(assetLoader, assetPack, blushCubeName);

        String contourDarkerMaskName = "ai_beauty/AiBeauty_Polished_lips_contourDarker_mask.webp";
        Bitmap lipsTexture1Bitmap = assetLoader.loadBitmap(assetPack, lipsTexture1Name);
        Bitmap lipsTexture2Bitmap = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Polished_lips_texture2.webp");
        Bitmap lipsAverageColorMaskBitmap = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Polished_lips_averageColor_mask.webp");


        // Six temporary targets that receive the first pass's masks; all six are released after
        // the first draw.
        Framebuffer2 framebuffer2a = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2b = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 blushFramebuffer = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 lipsFramebuffer = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2e = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2f = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);

        FaceMaskManager faceMaskManager = FaceMaskManagerFactory.create(this.glContext, this.width, this.height, size, renderOptions, null, 32);

        // Java evaluates renderMasks before drawMask is entered, so the two before-mask bitmaps
        // are handed to framebuffer2a and framebuffer2b first; its return value becomes drawMask's
        // third argument for the blush mask.
        faceMaskManager.drawMask(
                blushFramebuffer,
                blushMaskBitmap2,
                BufferUtils.renderMasks(faceMaskManager, framebuffer2a, beforeMask1Bitmap, framebuffer2b, beforeMask2Bitmap)
        );

        // Same pattern for the lips: the two lip texture bitmaps go to lipsFramebuffer and
        // framebuffer2e, then the average-colour mask goes to framebuffer2f.
        faceMaskManager.drawMask(
                framebuffer2f,
                lipsAverageColorMaskBitmap,
                BufferUtils.renderMasks(faceMaskManager, lipsFramebuffer, lipsTexture1Bitmap, framebuffer2e, lipsTexture2Bitmap)
        );

        ProgramUtils programUtilsValue = PointUtils.programUtils;
        QualityLevel qualityLevel = QualityLevel.HIGH;
        // The result is cast to MedianProcessor further down, which throws ClassCastException if
        // the factory returns any other kind of Cache.
        Cache cache = EffectFactory.createFilter(programUtilsValue, this.width, this.height, this.size, qualityLevel, 16);

        // Median filter parameters, smaller in compact mode
        Pair pair;
        if (this.compactMode){
            Integer first = 3;
            Integer second = 6;
            Pair pair2 = new Pair(first, second);
            pair = pair2;
        } else {
            Integer a4 = 4;
            Integer to2 = 8;
            Pair pair3 = new Pair<>(a4, to2);
            pair = pair3;
        }

        int i2;
        Object result = pair;
        // Unboxed through Number, e.g. compact mode gives i = 3 and i2 = 6, otherwise 4 and 8.
        int i = ((Number)((Pair)result).getFirst()).intValue();
        i2 = ((Number)((Pair)result).getSecond()).intValue();

        MedianProcessor medianProcessor = (MedianProcessor) cache;
        // The result for i is bound to uMedianR30Texture and the result for i2 to
        // uMedianR115Texture.
        GlTexture medianTexture1 = medianProcessor.median(intAlpha, i);
        GlTexture medianTexture2 = medianProcessor.median(intAlpha, i2);

        ColorMapper colorMapper = new ColorMapper(targetWidth, targetHeight);
        GlTexture glTexture = new GlTexture(intAlpha);
        GlTexture bitmapTexture1 = TextureConstants.DEFAULT;
        // The average over these three textures is sent to the shader as the vec4 uniform
        // uAverageColor.
        Color color = colorMapper.averageColor(glTexture, inputTexture, bitmapTexture1);
        FloatBuffer floatBuffer = BufferUtils2.allocateFloatBuffer(4);
        floatBuffer.rewind();
        floatBuffer.put(color.red());
        floatBuffer.put(color.green());
        floatBuffer.put(color.blue());
        floatBuffer.put(color.alpha());
        // flip sets position 0 and limit 4, so glUniform4fv reads red, green, blue, alpha in that
        // order.
        floatBuffer.flip();
        ProgramPair programPair = this.programs;

        // First pass: skin, blush and lips textures
        ShadersSources shaderSource = programPair.firstPass;

        int program = ProgramUtils.createProgram(shaderSource.getVertexSource(), shaderSource.getFragmentSource());
        int positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord");
        int scaleRatioLocation = GLES20.glGetUniformLocation(program, "uScaleRatio");

        int originalTextureLocation = GLES20.glGetUniformLocation(program, "uOriginalTexture");
        int beforeMask1Location = GLES20.glGetUniformLocation(program, "uBeforeMask1Texture");
        int beforeMask2Location = GLES20.glGetUniformLocation(program, "uBeforeMask2Texture");
        int medianR30Location = GLES20.glGetUniformLocation(program, "uMedianR30Texture");
        int medianR115Location = GLES20.glGetUniformLocation(program, "uMedianR115Texture");

        int skinMaskLocation = GLES20.glGetUniformLocation(program, "uSkinMaskTexture");
        int skinColorLocation = GLES20.glGetUniformLocation(program, "uSkinColorTexture");
            int blushMaskLocation             = GLES20.glGetUniformLocation(program, "uBlushMaskTexture");
        int blushColorLocation = GLES20.glGetUniformLocation(program, "uBlushColorTexture");
        int lipsTexture1Location = GLES20.glGetUniformLocation(program, "uLipsTexture1");
        int lipsTexture2Location = GLES20.glGetUniformLocation(program, "uLipsTexture2");
        int lipsAverageColorMaskLocation = GLES20.glGetUniformLocation(program, "uLipsAverageColorMaskTexture");
        int averageColorLocation = GLES20.glGetUniformLocation(program, "uAverageColor");

        // Draws go to renderTarget1's framebuffer, cleared to transparent black.
        GLES20.glBindFramebuffer(0x8d40, framebuffer1);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // beginPass receives unit 0 and intAlpha for uOriginalTexture; the other samplers below
        // take units 1 to 11, one unit each, so no binding replaces another.
        BufferUtils.beginPass(0x4100, program, 0, originalTextureLocation, intAlpha);

        ImageGlUtils.bindTextureObjectToUnit(1, beforeMask1Location, framebuffer2a.texture);
        ImageGlUtils.bindTextureObjectToUnit(2, beforeMask2Location, framebuffer2b.texture);
        ImageGlUtils.bindTextureObjectToUnit(3, medianR30Location, medianTexture1);
        ImageGlUtils.bindTextureObjectToUnit(4, medianR115Location, medianTexture2);
        // The texture made from inputBitmap is the one bound as the skin-mask sampler.
        ImageGlUtils.bindTextureToUnit(5, skinMaskLocation, inputTexture.id);
        ImageGlUtils.bindTextureToUnit(6, skinColorLocation, skinColorTexture.id);
        ImageGlUtils.bindTextureObjectToUnit(7, blushMaskLocation, blushFramebuffer.texture);
        ImageGlUtils.bindTextureToUnit(8, blushColorLocation, blushColorTexture.id);
        ImageGlUtils.bindTextureObjectToUnit(9, lipsTexture1Location, lipsFramebuffer.texture);
        ImageGlUtils.bindTextureObjectToUnit(10, lipsTexture2Location, framebuffer2e.texture);
        ImageGlUtils.bindTextureObjectToUnit(0xb, lipsAverageColorMaskLocation, framebuffer2f.texture);
        GLES20.glUniform4fv(averageColorLocation, 1, floatBuffer);

        GLES20.glEnableVertexAttribArray(positionLocation);
        // Two floats per vertex (GL_FLOAT), stride 0 so values are tightly packed; the
        // texture-coordinate attribute below uses the same layout.
        GLES20.glVertexAttribPointer(positionLocation, 2, 0x1406, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, 0x1406, false, 0, texCoordBuffer);

        FloatBuffer matrixBuffer = this.matrixBuffer;

        // Uploads one vec2 taken from the first two floats of matrixBuffer.
        GLES20.glUniform2fv(scaleRatioLocation, 1, matrixBuffer);
        ShortBuffer indexBuffer = this.indexBuffer;
        // Draws 6 unsigned-short indices as GL_TRIANGLES, that is two triangles covering one quad.
        GLES20.glDrawElements(4, 6, 0x1403, indexBuffer);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
        // Frees every GPU object the first pass created except renderTarget1, whose texture is the
        // second pass's input.
        ImageGlUtils.deleteTexture(inputTexture);
        ImageGlUtils.deleteTexture(skinColorTexture);
        ImageGlUtils.deleteTexture(blushColorTexture);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2a, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2b, false);
        ImageGlUtils.releaseRenderbufferTarget(blushFramebuffer, false);
        ImageGlUtils.releaseRenderbufferTarget(lipsFramebuffer, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2e, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2f, false);
        GLES20.glDeleteProgram(program);
        ((Releasable2)faceMaskManager).release();
        medianProcessor.release();
        colorMapper.release();
        // Despite its name, this holds renderTarget1's texture id, not a framebuffer id.
        int framebuffer2 = renderTarget1.texture.id;


        String glareTextureName = "ai_beauty/AiBeauty_Polished_glare_texture.webp";
        String lipsColorName = "ai_beauty/AiBeauty_Polished_lips_cube.dat";

        // Second-pass assets and targets are created only after the first pass's GPU objects were
        // freed, so the two sets of textures and framebuffers never exist together.
        Bitmap lipsMaskBitmap = assetLoader.loadBitmap(assetPack, lipsMaskName);
        GlTexture lipsColorTexture = BufferUtils.loadCubeTexture(assetLoader, assetPack, lipsColorName);
        Bitmap lipsContourDarkerMaskBitmap = assetLoader.loadBitmap(assetPack, contourDarkerMaskName);
        String contourDarkerColorName = "ai_beauty/AiBeauty_Polished_lips_contourDarker_cube.dat";
        GlTexture lipsContourDarkerColorTexture = BufferUtils.loadCubeTexture(assetLoader, assetPack, contourDarkerColorName);

        String contourLighterColorName = "ai_beauty/AiBeauty_Polished_lips_contourLighter_cube.dat";
        String contourLighterMaskName = "ai_beauty/AiBeauty_Polished_lips_contourLighter_mask.webp";
        Bitmap lipsContourLighterMaskBitmap = assetLoader.loadBitmap(assetPack, contourLighterMaskName);

        GlTexture lipsContourLighterColorTexture = BufferUtils.loadCubeTexture(assetLoader, assetPack, contourLighterColorName);
        String eyebrowsMaskName = "ai_beauty/AiBeauty_Polished_eyebrows_mask.webp";
        Bitmap eyebrowsMaskBitmap = assetLoader.loadBitmap(assetPack, eyebrowsMaskName);

        String eyebrowsColorName = "ai_beauty/AiBeauty_Polished_eyebrows_cube.dat";
        GlTexture eyebrowsColorTexture = BufferUtils.loadCubeTexture(assetLoader, assetPack, eyebrowsColorName);
        String eyesTextureName = "ai_beauty/AiBeauty_Polished_eyes_texture.webp";
        Bitmap eyesTextureBitmap = assetLoader.loadBitmap(assetPack, eyesTextureName);

        Bitmap glareTextureBitmap = assetLoader.loadBitmap(assetPack, glareTextureName);

        // Six temporary targets for the second pass's masks, released after its draw.
        Framebuffer2 framebuffer2g = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2h = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2i = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2j = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2k = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);
        Framebuffer2 framebuffer2l = ImageGlUtils.createRgbaRenderbufferTarget(targetWidth, targetHeight, 0x2600);

        FaceMaskManager faceMaskManager2 = FaceMaskManagerFactory.create(this.glContext, this.width, this.height, this.size, this.renderOptions, null, 32);

        // Lips mask and contour-darker mask go to framebuffer2g and framebuffer2h, then the
        // contour-lighter mask is drawn into framebuffer2i.
        faceMaskManager2.drawMask(
                framebuffer2i,
                lipsContourLighterMaskBitmap,
                BufferUtils.renderMasks(faceMaskManager2, framebuffer2g, lipsMaskBitmap, framebuffer2h, lipsContourDarkerMaskBitmap)
        );

        // Eyebrows mask and eyes texture go to framebuffer2j and framebuffer2k, then the glare
        // texture is drawn into framebuffer2l.
        faceMaskManager2.drawMask(
                framebuffer2l,
                glareTextureBitmap,
                BufferUtils.renderMasks(faceMaskManager2, framebuffer2j, eyebrowsMaskBitmap, framebuffer2k, eyesTextureBitmap)
        );

        // Second pass: lips color and contours, eyebrows, eyes and glare, drawn into the output target
        ShadersSources shaderSource2 = programPair.secondPass;

        int program2 = ProgramUtils.createProgram(shaderSource2.getVertexSource(), shaderSource2.getFragmentSource());
        int positionLocation2 = GLES20.glGetAttribLocation(program2, "aPosition");
            int texCoordLocation2 = GLES20.glGetAttribLocation(program2, "aTexCoord");
        int scaleRatioLocation2 = GLES20.glGetUniformLocation(program2, "uScaleRatio");

        int originalTextureLocation2 = GLES20.glGetUniformLocation(program2, "uOriginalTexture");
        int lipsMaskLocation = GLES20.glGetUniformLocation(program2, "uLipsMaskTexture");
            int lipsColorLocation = GLES20.glGetUniformLocation(program2, "uLipsColorTexture");
        int lipsContourDarkerMaskLocation = GLES20.glGetUniformLocation(program2, "uLipsContourDarkerMaskTexture");
        int lipsContourDarkerColorLocation = GLES20.glGetUniformLocation(program2, "uLipsContourDarkerColorTexture");
        int lipsContourLighterMaskLocation = GLES20.glGetUniformLocation(program2, "uLipsContourLighterMaskTexture");
        int lipsContourLighterColorLocation = GLES20.glGetUniformLocation(program2, "uLipsContourLighterColorTexture");
        int eyebrowsMaskLocation = GLES20.glGetUniformLocation(program2, "uEyebrowsMaskTexture");

        int eyebrowsColorLocation = GLES20.glGetUniformLocation(program2, "uEyebrowsColorTexture");
        int eyesTextureLocation = GLES20.glGetUniformLocation(program2, "uEyesTexture");
        int glareTextureLocation = GLES20.glGetUniformLocation(program2, "uGlareTexture");
        // The final image is drawn into outputTarget, cleared to transparent black first.
        GLES20.glBindFramebuffer(0x8d40, this.outputTarget.framebuffer.id);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // The original texture for this pass is the first pass's result, not intAlpha.
        BufferUtils.beginPass(0x4100, program2, 0, originalTextureLocation2, framebuffer2);

        // Units 1 to 10 each hold a different sampler; unit 0 was taken by beginPass.
        ImageGlUtils.bindTextureObjectToUnit(1, lipsMaskLocation, framebuffer2g.texture);
        ImageGlUtils.bindTextureToUnit(2, lipsColorLocation, lipsColorTexture.id);
        ImageGlUtils.bindTextureObjectToUnit(3, lipsContourDarkerMaskLocation, framebuffer2h.texture);
        ImageGlUtils.bindTextureToUnit(4, lipsContourDarkerColorLocation, lipsContourDarkerColorTexture.id);
        ImageGlUtils.bindTextureObjectToUnit(5, lipsContourLighterMaskLocation, framebuffer2i.texture);
        ImageGlUtils.bindTextureToUnit(6, lipsContourLighterColorLocation, lipsContourLighterColorTexture.id);

        ImageGlUtils.bindTextureObjectToUnit(7, eyebrowsMaskLocation, framebuffer2j.texture);
        ImageGlUtils.bindTextureToUnit(8, eyebrowsColorLocation, eyebrowsColorTexture.id);
        ImageGlUtils.bindTextureObjectToUnit(9, eyesTextureLocation, framebuffer2k.texture);
        ImageGlUtils.bindTextureObjectToUnit(10, glareTextureLocation, framebuffer2l.texture);

        GLES20.glEnableVertexAttribArray(positionLocation2);
        GLES20.glVertexAttribPointer(positionLocation2, 2, 0x1406, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation2);
        GLES20.glVertexAttribPointer(texCoordLocation2, 2, 0x1406, false, 0, texCoordBuffer);

        FloatBuffer matrixBuffer2 = this.matrixBuffer;

        GLES20.glUniform2fv(scaleRatioLocation2, 1, matrixBuffer2);

        ShortBuffer indexBuffer2 = this.indexBuffer;


        GLES20.glDrawElements(4, 6, 0x1403, indexBuffer2);

        // Four bytes per pixel for RGBA, e.g. 1080 x 1920 gives 8,294,400 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocate(targetWidth * targetHeight * 4);
            byteBuffer.rewind();
            // glReadPixels reads the currently bound framebuffer, so it must come before any other
            // framebuffer is bound; GL_RGBA with GL_UNSIGNED_BYTE fills exactly four bytes per
            // pixel.
            GLES20.glReadPixels(0, 0, this.width, this.height, 0x1908, 0x1401, byteBuffer);

            GLES20.glDisableVertexAttribArray(positionLocation2);
        GLES20.glDisableVertexAttribArray(texCoordLocation2);
        GLES20.glUseProgram(0);


        // Only the four cube textures are deleted here; outputTarget is left alone.
        ImageGlUtils.deleteTexture(lipsColorTexture);
        ImageGlUtils.deleteTexture(lipsContourDarkerColorTexture);
        ImageGlUtils.deleteTexture(lipsContourLighterColorTexture);
        ImageGlUtils.deleteTexture(eyebrowsColorTexture);

        ImageGlUtils.releaseRenderbufferTarget(framebuffer2g, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2h, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2i, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2j, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2k, false);
        ImageGlUtils.releaseRenderbufferTarget(framebuffer2l, false);
        GLES20.glDeleteProgram(program2);
       ((Releasable2)faceMaskManager2).release();

        // copyPixelsFromBuffer reads from the buffer's current position, so it is reset to 0
        // first.
        byteBuffer.rewind();
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, bitmapConfig);
        bitmap.copyPixelsFromBuffer(byteBuffer);
        // renderTarget1 is freed last, once nothing samples its texture.
        ImageGlUtils.releaseRgbaTarget(renderTarget1, false);
        return bitmap;
    }
}
