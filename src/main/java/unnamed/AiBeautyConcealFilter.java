/*
 * Runs a skin-concealing effect on one input texture through three full-screen GPU passes and
 * returns the result as a Bitmap. The constructor allocates three same-sized RGBA render targets,
 * the quad vertex buffers and the face-derived parameters once. applyConceal draws two face masks
 * from the face mesh and builds a median texture of the input. Pass one combines the input, mask
 * one, that median and a lookup bitmap built from a raw float cube into conceal1Target. Pass two
 * filters that output into step1Target, and pass three blends the input, step1 result, median,
 * mask two, a detail texture and a second lookup into step2Target, whose pixels are read back.
 * applyConceal issues GLES20 calls directly, so it needs a current GL context on the calling
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Size;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * AI Beauty Conceal Filter - performs skin concealing.
 * This is a multi-pass shader pipeline filter.
 */
public final class AiBeautyConcealFilter {
    /**
     * Supplies the mask bitmaps, the detail texture and the raw cube streams that applyConceal
     * reads from assetPack.
     */
    public final AssetLoader assetLoader;

    // Dimensions
    public final int width;
    /**
     * Together with width, sets the size of every render target and of the returned bitmap;
     * readback needs width * height * 4 bytes.
     */
    public final int height;
    /**
     * Passed with width and height to the scale-ratio buffer, the mask manager and the median
     * processor.
     */
    public final Size frameSize;

    // OpenGL resources
    public final ShaderPrograms shaderPrograms;
    public final FaceMeshContext faceMeshContext;
    /**
     * Holds the constructor's contourCost argument; it is handed to the mask manager and, with the
     * face mesh, used to compute params.
     */
    public final ContourCost options;

    // Framebuffer targets
    public final RenderTarget step2Target;
    /**
     * Pass one writes here and pass two samples its texture.
     */
    public final RenderTarget conceal1Target;
    /**
     * Pass two output, which pass three samples under the uStep2Texture name.
     */
    public final RenderTarget step1Target;

    // Vertex buffers
    public final FloatBuffer positionBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;
    /**
     * Uploaded as one vec2 to uScaleRatio in every pass; it is derived from the render size and
     * frameSize.
     */
    public final FloatBuffer scaleRatioBuffer;
    /**
     * Uploaded as uResolution in passes two and three only; pass one does not query that uniform.
     */
    public final FloatBuffer resolutionBuffer;

    // Parameters (computed from face mesh and options)
    public final FittedFace params;

    // Configuration constants
    public static final BufferHandle modelConfig = new ContourCost().build(BufferConfig.MODEL_3);
    /**
     * modelConfig (built once from MODEL_3) and this pack are static, so every filter instance
     * shares them; computeValue turns params plus a base of 10, 7 or 12 into the per-pass radii.
     */
    public static final AssetPack assetPack = AssetPack.ASSET_PACK_AI_BEAUTY;

    /**
     * Allocates all size-dependent resources once so applyConceal can be called repeatedly; the
     * three targets use nearest filtering and are kept for the object's life, since applyConceal
     * never releases them.
     */
    public AiBeautyConcealFilter(
            AssetLoader assetLoader,
            int width,
            int height,
            Size frameSize,
            ShaderPrograms shaderPrograms,
            BeautyConcealSettings options,
            FaceMeshContext faceMeshContext,
            ContourCost contourCost
    ) {
        this.assetLoader = assetLoader;
        this.width = width;
        this.height = height;
        this.frameSize = frameSize;
        this.shaderPrograms = shaderPrograms;
        this.faceMeshContext = faceMeshContext;
        this.options = contourCost;

        // Create framebuffer targets
        int filterMode = 9728; // GL_NEAREST
        this.step2Target = ImageGlUtils.createRgbaTarget(width, height, filterMode);
        this.conceal1Target = ImageGlUtils.createRgbaTarget(width, height, filterMode);
        this.step1Target = ImageGlUtils.createRgbaTarget(width, height, filterMode);

        // Create buffers
        this.positionBuffer = BufferFactory2.createPositionBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
        // Depends on frameSize as well as the render size, so a filter built for one frame size
        // should not be reused for another.
        this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(width, height, frameSize);
        this.resolutionBuffer = BufferFactory2.createResolutionBuffer(width, height);

        // Initialize bounding box params
        this.params = SharedUtils.getBoundingBoxes(faceMeshContext, contourCost);
    }

    /**
     * Apply conceal filter with a three-pass rendering pipeline
     * @param inputTextureId Source texture ID to process
     * @return Filtered bitmap
     */
    public final Bitmap applyConceal(int inputTextureId) {
        // Load mask bitmaps
        Bitmap conceal1Mask = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Conceal_mask1.webp");
        Bitmap conceal2Mask = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Conceal_mask2.webp");

        // Create intermediate mask framebuffers
        Framebuffer2 mask1Target = ImageGlUtils.createRgbaRenderbufferTarget(width, height, 9728);
        // Mask targets are local to this call and are released at the end, after pass three has
        // sampled mask two.
        Framebuffer2 mask2Target = ImageGlUtils.createRgbaRenderbufferTarget(width, height, 9728);

        // Render masks using face mesh
        FaceMaskManager maskManager = FaceMaskManagerFactory.create(
                faceMeshContext,
                width,
                height,
                frameSize,
                options,
                null,
                32
        );

        // Draw mask1 to its target
        Matrix4 mask1Transform = maskManager.createTransform();
        maskManager.drawBitmap(mask1Target, conceal1Mask, mask1Transform);
        // Recycled immediately after drawing, which relies on drawBitmap having finished with the
        // bitmap; the mask then lives only in mask1Target's texture.
        conceal1Mask.recycle();

        // Draw mask2 to its target
        Matrix4 mask2Transform = maskManager.createTransform();
        maskManager.drawBitmap(mask2Target, conceal2Mask, mask2Transform);
        conceal2Mask.recycle();

        // Create median texture processor
        MedianProcessor medianProcessor = (MedianProcessor) EffectFactory.create(
                PointUtils.DEFAULT,
                width,
                height,
                frameSize,
                QualityLevel.MEDIUM,
                16
        );

        // Compute median of the input texture
        GlTexture median1Texture = medianProcessor.process(
                inputTextureId,
                (int) modelConfig.computeValue(params, 10f),
                medianProcessor.width,
                medianProcessor.height
        );
        // median1Texture belongs to medianProcessor and is sampled in passes one and three, so the
        // processor is released only after readback; its radius is computeValue(params, 10)
        // truncated to int, so 10.9 becomes 10.
        int median1TextureId = median1Texture.id;

        int mask1TextureId = mask1Target.texture.id;

        // Load BW cube (color grading for conceal stage 1)
        InputStream bwCubeStream = assetLoader.openStream(assetPack, "ai_beauty/AiBeauty_Conceal_bw_cube.dat");

        float[] bwCubeValues;
        try {
            // The cube holds 62,500 floats of 4 bytes each, 250,000 bytes in total; the direct
            // native-order buffer lets asFloatBuffer reinterpret the raw bytes as native-order
            // floats.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(250000).order(ByteOrder.nativeOrder());
            byte[] byteArray = new byte[250000];
            bwCubeValues = new float[62500];

            int offset = 0;
            int count;
            // read may return fewer bytes than asked, so the loop repeats until 250,000 bytes are
            // in or the stream ends; a shorter file leaves the remaining bytes, and so the
            // trailing floats, at zero.
            while (offset < 250000 && (count = bwCubeStream.read(byteArray, offset, 250000 - offset)) != -1) {
                offset += count;
            }
            ((ByteBuffer) ((Buffer) byteBuffer).rewind()).put(byteArray);
            ((ByteBuffer) ((Buffer) byteBuffer).rewind()).asFloatBuffer().get(bwCubeValues);
        } catch (IOException e) {
            // Read failures surface as an unchecked exception; the finally block still closes the
            // stream, and a close failure is only logged.
            throw new RuntimeException(e);
        } finally {
            try {
                bwCubeStream.close();
            } catch (IOException e) {
                ErrorLogger.INSTANCE.log(e, "Failed to close color cube reader");
            }
        }

        // Create BW color grading bitmap
        Bitmap bwColorBitmap = Bitmap.createBitmap(25, 625, Bitmap.Config.ARGB_8888);
        // The float array is laid out as 625 rows of 25 texels with four floats each, so a row
        // spans 100 floats; for y = 1, x = 2 the index is 100 + 8 = 108, and the fourth float of
        // every texel is skipped.
        for (int y = 0; y < 625; y++) {
            for (int x = 0; x < 25; x++) {
                int index = y * 100 + x * 4;
                // Values are scaled to 0..255 by truncation, so 0.5 gives 127.
                int r = (int) (bwCubeValues[index] * 255f);
                int g = (int) (bwCubeValues[index + 1] * 255f);
                int b = (int) (bwCubeValues[index + 2] * 255f);
                bwColorBitmap.setPixel(x, y, Color.rgb(r, g, b));
            }
        }

        // Only pass one samples this lookup texture, so it and its bitmap are freed right after
        // that pass.
        GlTexture bwColorTexture = ImageGlUtils.createTextureFromBitmap(bwColorBitmap);

        // Render conceal stage 1
        ShaderPrograms conceal1Programs = shaderPrograms;
        // Each pass links its program on entry and deletes it after drawing, so no program object
        // outlives the call.
        int conceal1ProgramId = ProgramUtils.linkProgram(conceal1Programs.conceal1Program);

        // Locations are queried fresh because the program was just linked; a name the shader does
        // not use yields -1.
        int aPositionLoc = GLES20.glGetAttribLocation(conceal1ProgramId, "aPosition");
        int aTexCoordLoc = GLES20.glGetAttribLocation(conceal1ProgramId, "aTexCoord");
        int uScaleRatioLoc = GLES20.glGetUniformLocation(conceal1ProgramId, "uScaleRatio");
        int uOriginalTextureLoc = GLES20.glGetUniformLocation(conceal1ProgramId, "uOriginalTexture");
        int uConcealMask1TextureLoc = GLES20.glGetUniformLocation(conceal1ProgramId, "uConcealMask1Texture");
        int uMedianR50TextureLoc = GLES20.glGetUniformLocation(conceal1ProgramId, "uMedianR50Texture");
        int uConcealBWColorTextureLoc = GLES20.glGetUniformLocation(conceal1ProgramId, "uConcealBWColorTexture");

        // Bind to conceal1 target
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, conceal1Target.framebuffer.id);
        // Sets transparent black as the clear color ahead of setupPass, which receives the color
        // and depth clear bits.
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        BufferUtils.setupPass(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT, conceal1ProgramId, 0, uOriginalTextureLoc, inputTextureId);
        // Units 1 to 3 sit beside the unit 0 passed to setupPass for the input, so each of the
        // four samplers reads its own texture.
        ImageGlUtils.bindTextureToUnit(1, uConcealMask1TextureLoc, mask1TextureId);
        ImageGlUtils.bindTextureToUnit(2, uMedianR50TextureLoc, median1TextureId);
        ImageGlUtils.bindTextureToUnit(3, uConcealBWColorTextureLoc, bwColorTexture.id);

        // Draw quad
        GLES20.glEnableVertexAttribArray(aPositionLoc);
        // Two floats per vertex with stride 0, so the buffer must hold tightly packed x,y pairs;
        // texture coordinates use the same layout.
        GLES20.glVertexAttribPointer(aPositionLoc, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);

        GLES20.glEnableVertexAttribArray(aTexCoordLoc);
        GLES20.glVertexAttribPointer(aTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        GLES20.glUniform2fv(uScaleRatioLoc, 1, scaleRatioBuffer);
        // Six unsigned-short indices form two triangles covering the target as one quad; every
        // pass repeats this draw.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(aPositionLoc);
        GLES20.glDisableVertexAttribArray(aTexCoordLoc);
        GLES20.glUseProgram(0);
        GLES20.glDeleteProgram(conceal1ProgramId);

        // Cleanup textures
        ImageGlUtils.deleteTexture(bwColorTexture);
        bwColorBitmap.recycle();

        int conceal1TextureId = conceal1Target.texture.id;

        // Apply median processing to conceal1 output
        ShaderPrograms medianPrograms = shaderPrograms;
        int medianProgramId = ProgramUtils.linkProgram(medianPrograms.medianProgram);

        int medianPositionLoc = GLES20.glGetAttribLocation(medianProgramId, "aPosition");
        int medianTexCoordLoc = GLES20.glGetAttribLocation(medianProgramId, "aTexCoord");
        int medianScaleRatioLoc = GLES20.glGetUniformLocation(medianProgramId, "uScaleRatio");
        int medianStep1TextureLoc = GLES20.glGetUniformLocation(medianProgramId, "uStep1Texture");
        int medianResolutionLoc = GLES20.glGetUniformLocation(medianProgramId, "uResolution");
        int medianRadiusLoc = GLES20.glGetUniformLocation(medianProgramId, "uRadius");

        // Pass two renders into a different target from the one it samples, since a texture must
        // not be read while attached to the bound framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, step1Target.framebuffer.id);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        BufferUtils.setupPass(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT, medianProgramId, 0, medianStep1TextureLoc, conceal1TextureId);

        // Set up attributes
        GLES20.glEnableVertexAttribArray(medianPositionLoc);
        GLES20.glVertexAttribPointer(medianPositionLoc, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);

        GLES20.glEnableVertexAttribArray(medianTexCoordLoc);
        GLES20.glVertexAttribPointer(medianTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        // Set uniforms
        GLES20.glUniform2fv(medianScaleRatioLoc, 1, scaleRatioBuffer);
        GLES20.glUniform2fv(medianResolutionLoc, 1, resolutionBuffer);
        // Here the radius stays a float, computeValue(params, 7), rather than being truncated like
        // the median processor's radius.
        GLES20.glUniform1f(medianRadiusLoc, modelConfig.computeValue(params, 7f));

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        GLES20.glDisableVertexAttribArray(medianPositionLoc);
        GLES20.glDisableVertexAttribArray(medianTexCoordLoc);
        GLES20.glUseProgram(0);
        GLES20.glDeleteProgram(medianProgramId);

        int step1TextureId = step1Target.texture.id;
        int mask2TextureId = mask2Target.texture.id;
        // Same texture as median1TextureId, sampled again in pass three.
        int median1TextureIdFinal = median1Texture.id;

        // Load conceal texture bitmap
        Bitmap texture1Mask = assetLoader.loadBitmap(assetPack, "ai_beauty/AiBeauty_Conceal_texture.webp");
        GlTexture texture1TextureWrapper = ImageGlUtils.createTextureFromBitmapCopy(texture1Mask);
        // The bitmap is recycled right after upload; only the GL texture is used afterwards.
        texture1Mask.recycle();

        // Load intensive color cube
        InputStream intensiveCubeStream = assetLoader.openStream(assetPack, "ai_beauty/AiBeauty_Conceal_intensive_cube.dat");
        // Unlike the bw cube, this lookup is decoded by LutLoader straight into a bitmap.
        Bitmap intensiveColorBitmap = LutLoader.load(intensiveCubeStream);
        GlTexture intensiveColorTexture = ImageGlUtils.createTextureFromBitmap(intensiveColorBitmap);
        intensiveColorBitmap.recycle();

        // Render conceal stage 2
        ShaderPrograms conceal2Programs = shaderPrograms;
        int conceal2ProgramId = ProgramUtils.linkProgram(conceal2Programs.conceal2Program);

        int conceal2PositionLoc = GLES20.glGetAttribLocation(conceal2ProgramId, "aPosition");
        int conceal2TexCoordLoc = GLES20.glGetAttribLocation(conceal2ProgramId, "aTexCoord");
        int conceal2ScaleRatioLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uScaleRatio");
        int conceal2OriginalTextureLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uOriginalTexture");
        int conceal2Step2TextureLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uStep2Texture");
        int conceal2MedianR50TextureLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uMedianR50Texture");
        int conceal2ConcealMask2TextureLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uConcealMask2Texture");
        int conceal2ConcealTextureLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uConcealTexture");
        int uConcealIntensiveColorTextureLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uConcealIntensiveColorTexture");
        int conceal2ResolutionLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uResolution");
        int conceal2RadiusLoc = GLES20.glGetUniformLocation(conceal2ProgramId, "uRadius");

        // Bind to step2 target
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, step2Target.framebuffer.id);
        GLES20.glClearColor(0f, 0f, 0f, 0f);

        BufferUtils.setupPass(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT, conceal2ProgramId, 0, conceal2OriginalTextureLoc, inputTextureId);
        // step1Target's texture is bound to the uStep2Texture sampler, next to the input on unit 0
        // and four further units.
        ImageGlUtils.bindTextureToUnit(1, conceal2Step2TextureLoc, step1TextureId);
        ImageGlUtils.bindTextureToUnit(2, conceal2MedianR50TextureLoc, median1TextureIdFinal);
        ImageGlUtils.bindTextureToUnit(3, conceal2ConcealMask2TextureLoc, mask2TextureId);
        ImageGlUtils.bindTextureToUnit(4, conceal2ConcealTextureLoc, texture1TextureWrapper.id);
        ImageGlUtils.bindTextureToUnit(5, uConcealIntensiveColorTextureLoc, intensiveColorTexture.id);

        // Set up attributes
        GLES20.glEnableVertexAttribArray(conceal2PositionLoc);
        GLES20.glVertexAttribPointer(conceal2PositionLoc, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);

        GLES20.glEnableVertexAttribArray(conceal2TexCoordLoc);
        GLES20.glVertexAttribPointer(conceal2TexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);

        // Set uniforms
        GLES20.glUniform2fv(conceal2ScaleRatioLoc, 1, scaleRatioBuffer);
        GLES20.glUniform2fv(conceal2ResolutionLoc, 1, resolutionBuffer);
        // Pass three uses computeValue(params, 12) as its radius.
        GLES20.glUniform1f(conceal2RadiusLoc, modelConfig.computeValue(params, 12f));

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Read pixels from the final render target
        ByteBuffer pixelBuffer = ByteBuffer.allocate(width * height * 4);
        ((Buffer) pixelBuffer).rewind();
        // Reads from step2Target, still bound as the framebuffer, right after the draw; the buffer
        // holds width * height * 4 RGBA bytes, e.g. 3,686,400 for 720 x 1280.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        GLES20.glDisableVertexAttribArray(conceal2PositionLoc);
        GLES20.glDisableVertexAttribArray(conceal2TexCoordLoc);

        // Cleanup
        ImageGlUtils.deleteTexture(texture1TextureWrapper);
        ImageGlUtils.deleteTexture(intensiveColorTexture);

        GLES20.glUseProgram(0);
        GLES20.glDeleteProgram(conceal2ProgramId);

        ((Buffer) pixelBuffer).rewind();

        // Create result bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bytes are copied in RGBA order into the ARGB_8888 bitmap; the rewind above makes the
        // copy start at byte zero.
        resultBitmap.copyPixelsFromBuffer(pixelBuffer);

        // Released only after readback because pass three sampled mask two and the median texture;
        // the three field targets stay allocated for the next call.
        ImageGlUtils.releaseRenderbufferTarget(mask1Target, false);
        ImageGlUtils.releaseRenderbufferTarget(mask2Target, false);
        maskManager.release();
        medianProcessor.release();

        return resultBitmap;
    }
}
