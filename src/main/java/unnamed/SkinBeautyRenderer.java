/*
 * Renders a skin-smoothing effect on a photo with OpenGL ES 2.0. When needsRender is set, render
 * builds glare, shadow and high-pass layers from the original texture and a skin mask, blurs each
 * into its own target, and blends them by effectIntensity. When a face-mesh owner exists and
 * bodyEnabled is set, a body pass then runs with three face masks. The result lands in emptyFrame,
 * and every render ends by calling drawOutput. prepareFramebuffer, bindVertexAttributes,
 * setAverageColorUniform and drawQuad are the shared steps of each full-screen pass.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class SkinBeautyRenderer extends BaseEffectRenderer {

    public final FaceMeshContext owner;
    public final Bitmap sourceBitmap;
    public final ShaderPrograms2 shaderPrograms;
    public final FrameInfo frameInfo;
    /**
     * True when the layer passes must run on the next render. The constructor sets it, and a
     * rebuild clears it when it finishes.
     */
    public boolean needsRender;
    public final BufferFactory firstBufferHolder;
    public final BufferHandle bufferHandle;
    public int version;
    /**
     * Sent to the glare and shadow shaders as uAverageColor. The default from Color.valueOf(0) has
     * all four components at 0.
     */
    public Color averageColor;
    /**
     * Uploaded to the blend shader as uEffectMight.
     */
    public float effectIntensity;
    /**
     * Wide blur radius applied to the high-pass layer to produce uBlurredSkin.
     */
    public float skinRadius;
    /**
     * Narrow blur radius applied to the same high-pass layer to produce uBlurredHighPass.
     */
    public float highPassRadius;
    /**
     * Face masks are sampled only by the body pass, and release deletes them only when bodyEnabled
     * is set.
     */
    public GlTexture faceMask1;
    public GlTexture faceMask2;
    public GlTexture faceMask3;
    public float bodyRadius;
    /**
     * The body pass runs only when this is set and owner is non-null.
     */
    public boolean bodyEnabled;
    public float shadowRadius;
    public GlTexture shadowCube;
    public float glareRadius;
    public GlTexture glareCube;
    /**
     * Final destination of each rebuild. The blend pass writes here when the body pass is off, and
     * otherwise the body pass does.
     */
    public RenderTarget emptyFrame;
    public GlTexture highPassCube;
    public float medianRadius;
    /**
     * Source image for every pass. Its id is read once per rebuild and then bound by id in the
     * later passes.
     */
    public GlTexture originalTexture;

    public SkinBeautyRenderer(FaceMeshContext owner, ShaderPrograms2 shaderPrograms, FrameInfo frameInfo, Bitmap bitmap, BufferFactory bufferFactory) {
        super(shaderPrograms.outputShader, BitmapUtils.createTexture(bitmap), frameInfo.size);
        // The getClass calls act as null checks and throw NullPointerException for a null bitmap
        // or buffer factory.
        bitmap.getClass();
        bufferFactory.getClass();
        this.owner = owner;
        this.shaderPrograms = shaderPrograms;
        this.frameInfo = frameInfo;
        this.sourceBitmap = bitmap;
        this.firstBufferHolder = bufferFactory;
        BufferConfig.Companion.getClass();
        this.bufferHandle = bufferFactory.create(BufferConfig.DEFAULT);
        this.originalTexture = new GlTexture(-1);
        this.glareCube = new GlTexture(-1);
        this.shadowCube = new GlTexture(-1);
        this.highPassCube = new GlTexture(-1);
        this.faceMask1 = new GlTexture(-1);
        this.faceMask2 = new GlTexture(-1);
        this.faceMask3 = new GlTexture(-1);
        this.emptyFrame = new RenderTarget();
        this.glareRadius = 20.0f;
        this.shadowRadius = 50.0f;
        this.skinRadius = 50.0f;
        this.highPassRadius = 5.0f;
        this.bodyRadius = 25.0f;
        this.medianRadius = 20.0f;
        this.effectIntensity = 0.7f;
        Color valueOf = Color.valueOf(0);
        valueOf.getClass();
        this.averageColor = valueOf;
        // This forces the layer passes on the first render.
        this.needsRender = true;
    }

    /**
     * i3 is the skin-mask texture id bound in every pass, and it is passed on to drawOutput
     * together with i, f and i2. The layer passes run only when needsRender is set, so otherwise
     * only drawOutput runs.
     */
    @Override
    public final void render(int i, float f, int i2, int i3) {
        if (this.needsRender) {
            GlTexture originalTexture = this.originalTexture;
            Size size = this.frameInfo.size;
            // Creates eight scratch targets at frame size: 1 glare, 2 blurred glare, 3 shadow, 4
            // blurred shadow, 5 high-pass, 6 blurred skin, 7 blurred high-pass, and 8 blend output
            // for the body pass. All are released at the end of the rebuild.
            RenderTarget images_RGBA_Linear = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear2 = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear3 = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear4 = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear5 = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear6 = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear7 = ImageGlUtils.createRgbaLinearTarget(size);
            RenderTarget images_RGBA_Linear8 = ImageGlUtils.createRgbaLinearTarget(size);
            ProgramUtils programUtils = PointUtils.programUtils;
            // One blur pass serves the glare, shadow, skin, high-pass and body blurs, each with
            // its own radius, and it is released at the end of the rebuild.
            GpuFilterPass emptyProgamParams = EffectFactory.createBlur(programUtils, size);
            Framebuffer framebuffer = images_RGBA_Linear.framebuffer;
            ShaderPrograms2 shaderPrograms2 = this.shaderPrograms;
            // Each pass links its program, looks up attributes and uniforms, draws one quad and
            // deletes the program, so a program lives only for its own pass.
            int shaderID = ProgramUtils.linkProgram(shaderPrograms2.glareShader);
            int i4 = GLES20.glGetAttribLocation(shaderID, "aPosition");
            int i5 = GLES20.glGetAttribLocation(shaderID, "aTexCoord");
            int i6 = GLES20.glGetUniformLocation(shaderID, "uScaleRatio");
            int i7 = GLES20.glGetUniformLocation(shaderID, "uOriginalTexture");
            int i8 = GLES20.glGetUniformLocation(shaderID, "uSkinMask");
            int i9 = GLES20.glGetUniformLocation(shaderID, "uGlareCube");
            int i10 = GLES20.glGetUniformLocation(shaderID, "uAverageColor");
            prepareFramebuffer(framebuffer);
            GLES20.glUseProgram(shaderID);
            ImageGlUtils.bindTextureObjectToUnit(0, i7, originalTexture);
            // The original texture id is kept here so that later passes bind the same texture by
            // id.
            int i11 = originalTexture.id;
            ImageGlUtils.bindTextureToUnit(1, i8, i3);
            ImageGlUtils.bindTextureObjectToUnit(2, i9, this.glareCube);
            bindVertexAttributes(i4, i5);
            FloatBuffer floatBuffer = this.scaleRatioBuffer;
            GLES20.glUniform2fv(i6, 1, floatBuffer);
            setAverageColorUniform(i10);
            drawQuad();
            GLES20.glDisableVertexAttribArray(i4);
            GLES20.glDisableVertexAttribArray(i5);
            GLES20.glUseProgram(0);
            GLES20.glDeleteProgram(shaderID);
            Framebuffer framebuffer2 = images_RGBA_Linear2.framebuffer;
            GlTexture glareCube = images_RGBA_Linear.texture;
            float f2 = this.glareRadius;
            GpuFilterPassMosaic gaussianFilter = (GpuFilterPassMosaic) emptyProgamParams;
            // The blend pass reads the blurred glare from target 2, not the raw glare in target 1.
            gaussianFilter.apply(framebuffer2, glareCube, f2);

            Framebuffer framebuffer3 = images_RGBA_Linear3.framebuffer;
            int i12 = ProgramUtils.linkProgram(shaderPrograms2.shadowShader);
            i4 = GLES20.glGetAttribLocation(i12, "aPosition");
            i5 = GLES20.glGetAttribLocation(i12, "aTexCoord");
            i6 = GLES20.glGetUniformLocation(i12, "uScaleRatio");
            i7 = GLES20.glGetUniformLocation(i12, "uOriginalTexture");
            i8 = GLES20.glGetUniformLocation(i12, "uSkinMask");
            i9 = GLES20.glGetUniformLocation(i12, "uShadowCube");
            i10 = GLES20.glGetUniformLocation(i12, "uAverageColor");
            prepareFramebuffer(framebuffer3);
            GLES20.glUseProgram(i12);
            // The shadow pass uses the same inputs as the glare pass but samples shadowCube
            // instead of glareCube.
            ImageGlUtils.bindTextureToUnit(0, i7, i11);
            ImageGlUtils.bindTextureToUnit(1, i8, i3);
            ImageGlUtils.bindTextureObjectToUnit(2, i9, this.shadowCube);
            bindVertexAttributes(i4, i5);
            GLES20.glUniform2fv(i6, 1, floatBuffer);
            setAverageColorUniform(i10);
            drawQuad();
            GLES20.glDisableVertexAttribArray(i4);
            GLES20.glDisableVertexAttribArray(i5);
            GLES20.glUseProgram(0);
            GLES20.glDeleteProgram(i12);
            Framebuffer framebuffer3B = images_RGBA_Linear4.framebuffer;
            GlTexture glareCube2 = images_RGBA_Linear3.texture;
            float shadowRadius = this.shadowRadius;
            gaussianFilter.apply(framebuffer3B, glareCube2, shadowRadius);

            Framebuffer framebuffer4 = images_RGBA_Linear5.framebuffer;
            int i13 = ProgramUtils.linkProgram(shaderPrograms2.highPassShader);
            i4 = GLES20.glGetAttribLocation(i13, "aPosition");
            i5 = GLES20.glGetAttribLocation(i13, "aTexCoord");
            i6 = GLES20.glGetUniformLocation(i13, "uScaleRatio");
            i7 = GLES20.glGetUniformLocation(i13, "uOriginalTexture");
            i8 = GLES20.glGetUniformLocation(i13, "uSkinMask");
            // The high-pass pass takes no lookup cube and no average color.
            prepareFramebuffer(framebuffer4);
            GLES20.glUseProgram(i13);
            ImageGlUtils.bindTextureToUnit(0, i7, i11);
            ImageGlUtils.bindTextureToUnit(1, i8, i3);
            bindVertexAttributes(i4, i5);
            GLES20.glUniform2fv(i6, 1, floatBuffer);
            drawQuad();
            GLES20.glDisableVertexAttribArray(i4);
            GLES20.glDisableVertexAttribArray(i5);
            GLES20.glUseProgram(0);
            GLES20.glDeleteProgram(i13);
            Framebuffer framebuffer2B = images_RGBA_Linear6.framebuffer;
            GlTexture f22 = images_RGBA_Linear5.texture;
            // Both blurs read target 5. With skinRadius 50 and highPassRadius 5 by default, they
            // give a wide and a narrow version of the same layer.
            float skinRadius = this.skinRadius;
            gaussianFilter.apply(framebuffer2B, f22, skinRadius);

            Framebuffer framebuffer3C = images_RGBA_Linear7.framebuffer;
            float highPassRadius = this.highPassRadius;
            gaussianFilter.apply(framebuffer3C, f22, highPassRadius);

            FaceMeshContext faceMeshContext = this.owner;
            // When the body pass will run, the blend goes to target 8 so the body pass can read
            // it. Otherwise the blend goes straight to emptyFrame.
            boolean bl = faceMeshContext != null && this.bodyEnabled;
            Framebuffer buffer;
            if (bl) {
                buffer = images_RGBA_Linear8.framebuffer;
            } else {
                buffer = this.emptyFrame.framebuffer;
            }

            Framebuffer framebuffer5 = buffer;
            GlTexture f23 = images_RGBA_Linear2.texture;
            GlTexture f24 = images_RGBA_Linear4.texture;
            GlTexture f25 = images_RGBA_Linear6.texture;
            GlTexture f26 = images_RGBA_Linear7.texture;

            Framebuffer framebuffer6 = framebuffer5;
            GlTexture zGlTexture2 = f23;
            GlTexture zGlTexture3 = f24;
            GlTexture zGlTexture4 = f25;
            GlTexture zGlTexture5 = f26;

            // The blend samples seven textures on units 0 to 6 and scales the effect by
            // effectIntensity through uEffectMight.
            int i14 = ProgramUtils.linkProgram(shaderPrograms2.blendShader);
            i4 = GLES20.glGetAttribLocation(i14, "aPosition");
            i5 = GLES20.glGetAttribLocation(i14, "aTexCoord");
            i6 = GLES20.glGetUniformLocation(i14, "uScaleRatio");
            i7 = GLES20.glGetUniformLocation(i14, "uOriginalTexture");
            i8 = GLES20.glGetUniformLocation(i14, "uSkinMask");
            i9 = GLES20.glGetUniformLocation(i14, "uBlurredGlare");
            i10 = GLES20.glGetUniformLocation(i14, "uBlurredShadow");
            int i15 = GLES20.glGetUniformLocation(i14, "uBlurredSkin");
            int i16 = GLES20.glGetUniformLocation(i14, "uBlurredHighPass");
            int i17 = GLES20.glGetUniformLocation(i14, "uHighPassCube");
            int i18 = GLES20.glGetUniformLocation(i14, "uEffectMight");
            prepareFramebuffer(framebuffer6);
            GLES20.glUseProgram(i14);
            ImageGlUtils.bindTextureToUnit(0, i7, i11);
            ImageGlUtils.bindTextureToUnit(1, i8, i3);
            ImageGlUtils.bindTextureObjectToUnit(2, i9, zGlTexture2);
            ImageGlUtils.bindTextureObjectToUnit(3, i10, zGlTexture3);
            ImageGlUtils.bindTextureObjectToUnit(4, i15, zGlTexture4);
            ImageGlUtils.bindTextureObjectToUnit(5, i16, zGlTexture5);
            ImageGlUtils.bindTextureObjectToUnit(6, i17, this.highPassCube);
            bindVertexAttributes(i4, i5);
            GLES20.glUniform2fv(i6, 1, floatBuffer);
            GLES20.glUniform1f(i18, this.effectIntensity);
            drawQuad();
            GLES20.glDisableVertexAttribArray(i4);
            GLES20.glDisableVertexAttribArray(i5);
            GLES20.glUseProgram(0);
            GLES20.glDeleteProgram(i14);

            if (bl) {
                // Two extra targets hold the original blurred by bodyRadius and the original
                // median-filtered by medianRadius. Both are freed right after the body pass.
                RenderTarget images_RGBA_Linear22 = ImageGlUtils.createRgbaLinearTarget(size);
                RenderTarget images_RGBA_Linear23 = ImageGlUtils.createRgbaLinearTarget(size);
                gaussianFilter.apply(images_RGBA_Linear22.framebuffer, originalTexture, this.bodyRadius);
                // The median filter is built from the median shader sources for this rebuild only
                // and is released after the body pass.
                GpuFilterPassMosaic gpuFilterPassMosaic = programUtils.createFilter(size, (ShadersSources) ConfigHolder3.medianShader.getValue());
                gpuFilterPassMosaic.apply(images_RGBA_Linear23.framebuffer, originalTexture, this.medianRadius);
                Framebuffer framebuffer7 = this.emptyFrame.framebuffer;
                GlTexture zGlTexture6 = images_RGBA_Linear8.texture;
                GlTexture zGlTexture7 = images_RGBA_Linear22.texture;
                GlTexture zGlTexture8 = images_RGBA_Linear23.texture;
                GlTexture zGlTexture9 = this.faceMask1;
                GlTexture zGlTexture10 = this.faceMask2;
                GlTexture zGlTexture11 = this.faceMask3;

                Framebuffer framebuffer8 = framebuffer7;
                GlTexture zGlTexture = zGlTexture6;
                GlTexture zGlTexture2B = zGlTexture7;
                GlTexture zGlTexture3B = zGlTexture8;
                GlTexture zGlTexture4B = zGlTexture9;
                GlTexture zGlTexture5B = zGlTexture10;
                GlTexture paraMap = zGlTexture11;

                // The body pass binds eight textures on units 0 to 7, the minimum that OpenGL ES
                // 2.0 guarantees a fragment shader, and writes into emptyFrame.
                int shaderProgram = ProgramUtils.linkProgram(shaderPrograms2.bodyShader);
                int i192 = GLES20.glGetAttribLocation(shaderProgram, "aPosition");
                int i20 = GLES20.glGetAttribLocation(shaderProgram, "aTexCoord");
                int i21 = GLES20.glGetUniformLocation(shaderProgram, "uScaleRatio");
                int i22 = GLES20.glGetUniformLocation(shaderProgram, "uBodyTexture");
                int i23 = GLES20.glGetUniformLocation(shaderProgram, "uOriginalTexture");
                int i24 = GLES20.glGetUniformLocation(shaderProgram, "uBlurredTexture");
                int i25 = GLES20.glGetUniformLocation(shaderProgram, "uMedianTexture");
                int i26 = GLES20.glGetUniformLocation(shaderProgram, "uSkinMask");
                int i27 = GLES20.glGetUniformLocation(shaderProgram, "uFaceMask1");
                int i28 = GLES20.glGetUniformLocation(shaderProgram, "uFaceMask2");
                int i29 = GLES20.glGetUniformLocation(shaderProgram, "uFaceMask3");
                prepareFramebuffer(framebuffer8);
                GLES20.glUseProgram(shaderProgram);
                ImageGlUtils.bindTextureObjectToUnit(0, i22, zGlTexture);
                ImageGlUtils.bindTextureToUnit(1, i23, i11);
                ImageGlUtils.bindTextureObjectToUnit(2, i24, zGlTexture2B);
                ImageGlUtils.bindTextureObjectToUnit(3, i25, zGlTexture3B);
                ImageGlUtils.bindTextureToUnit(4, i26, i3);
                ImageGlUtils.bindTextureObjectToUnit(5, i27, zGlTexture4B);
                ImageGlUtils.bindTextureObjectToUnit(6, i28, zGlTexture5B);
                ImageGlUtils.bindTextureObjectToUnit(7, i29, paraMap);
                bindVertexAttributes(i192, i20);
                GLES20.glUniform2fv(i21, 1, floatBuffer);
                drawQuad();
                GLES20.glDisableVertexAttribArray(i192);
                GLES20.glDisableVertexAttribArray(i20);
                GLES20.glUseProgram(0);
                GLES20.glDeleteProgram(shaderProgram);
                ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear22, false);
                ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear23, false);
                gpuFilterPassMosaic.release();
            }
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear2, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear3, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear4, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear5, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear6, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear7, false);
            ImageGlUtils.releaseRgbaTarget(images_RGBA_Linear8, false);
            gaussianFilter.release();
            // Clearing the flag makes later renders go straight to drawOutput.
            this.needsRender = false;
        }
        drawOutput(i, i2, i3, f, new DrawCallback(this, 17));
    }

    /**
     * Sets the viewport to the frame size, binds the target as GL_FRAMEBUFFER (36160), and clears
     * color and depth (16640 combines both bits) to transparent black. This keeps earlier content
     * from leaking into the pass.
     */
    public final void prepareFramebuffer(Framebuffer framebuffer) {
        Size size = this.frameInfo.size;
        GLES20.glViewport(0, 0, size.getWidth(), size.getHeight());
        GLES20.glBindFramebuffer(36160, framebuffer.id);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16640);
    }

    /**
     * Packs averageColor as four floats in RGBA order. The rewind is needed because the puts leave
     * the position at 4, and glUniform4fv reads from the current position. With the default color
     * the shader gets 0, 0, 0, 0.
     */
    public final void setAverageColorUniform(int averageColor) {
        FloatBuffer allocate = FloatBuffer.allocate(4);
        allocate.put(this.averageColor.red());
        allocate.put(this.averageColor.green());
        allocate.put(this.averageColor.blue());
        allocate.put(this.averageColor.alpha());
        ((Buffer) allocate).rewind();
        GLES20.glUniform4fv(averageColor, 1, allocate);
    }

    /**
     * Feeds two floats per vertex (5126 is GL_FLOAT, and stride 0 means tightly packed) from the
     * inherited vertex and texture-coordinate buffers. Callers disable both arrays after drawing.
     */
    public final void bindVertexAttributes(int a, int b) {
        GLES20.glEnableVertexAttribArray(a);
        GLES20.glVertexAttribPointer(a, 2, 5126, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(b);
        GLES20.glVertexAttribPointer(b, 2, 5126, false, 0, texCoordBuffer);
    }

    /**
     * Draws six unsigned-short indices (5123) as triangles (4), which makes two triangles covering
     * the quad.
     */
    public final void drawQuad() {
        GLES20.glDrawElements(4, 6, 5123, indexBuffer);
    }

    /**
     * Frees the superclass resources, the field textures and emptyFrame. Face masks are deleted
     * only when bodyEnabled is set, whatever owner holds.
     */
    @Override
    public final void release() {
        super.release();
        ImageGlUtils.deleteTexture(this.originalTexture);
        ImageGlUtils.deleteTexture(this.glareCube);
        ImageGlUtils.deleteTexture(this.shadowCube);
        ImageGlUtils.deleteTexture(this.highPassCube);
        if (this.bodyEnabled) {
            ImageGlUtils.deleteTexture(this.faceMask1);
            ImageGlUtils.deleteTexture(this.faceMask2);
            ImageGlUtils.deleteTexture(this.faceMask3);
        }
        ImageGlUtils.releaseRgbaTarget(this.emptyFrame, false);
    }
}
