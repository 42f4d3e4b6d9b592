/*
 * Runs one OpenGL ES 2.0 draw that blends several textures around two eye regions and reads the
 * result back into pixelBuffer. The constructor uploads the given bitmaps and eye masks as
 * textures, links the shader program, caches every attribute and uniform location, and fills
 * two-float buffers with the eye centres and sizes. draw binds those textures to units 0 to 5,
 * sends the uniforms, draws and then copies the framebuffer. release frees the textures and the
 * program. Every GLES20 call needs a current GL context on the calling thread, so construction,
 * draw and release belong on that thread.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import kotlin.Pair;

public final class EyeCubeRenderer extends BaseRenderer2 {
    public final int cubeTextureLocation;
    public final GlTexture cubeTexture;
    public final int blurRadiusLocation;
    public final int contourMaskTextureLocation;
    public final GlTexture contourMaskTexture;
    /**
     * Each eye buffer holds two floats (x, y) and is flipped after filling, so glUniform2fv reads
     * both values as one vec2.
     */
    public final FloatBuffer leftEyePositionBuffer;
    public final int leftEyePositionLocation;
    public final FloatBuffer leftEyeSizeBuffer;
    public final int leftEyeSizeLocation;
    /**
     * Holds width * height * 4 bytes, four RGBA bytes per pixel; for 720 x 1280 that is 3,686,400
     * bytes. glReadPixels refills it at the end of every draw.
     */
    public final ByteBuffer pixelBuffer;
    public final FloatBuffer positionBuffer;
    public final int positionAttrib;
    public final FloatBuffer resolutionBuffer;
    public final int resolutionLocation;
    public final FloatBuffer rightEyeSizeBuffer;
    public final FloatBuffer rightEyePositionBuffer;
    public final int rightEyePositionLocation;
    public final int rightEyeSizeLocation;
    public final FloatBuffer scaleRatioBuffer;
    public final int scaleRatioLocation;
    public final ShortBuffer indexBuffer;
    public final GlTexture extraMaskTexture;
    public final int extraMaskTextureLocation;
    public final FloatBuffer texCoordBuffer;
    public final int texCoordAttrib;
    /**
     * Set from the constructor's float argument and sent as uOpacity on every draw.
     */
    public float opacity;
    public final int opacityLocation;
    public final int originMaskTextureLocation;
    public final GlTexture originMaskTexture;
    /**
     * Starts at 6; the constructor replaces it only when a face mesh context is supplied.
     */
    public float blurRadius;
    public GlTexture originalTexture;
    public final int originalTextureLocation;
    /**
     * Starts at -1 and is sent as uFilter on every draw.
     */
    public int filter;
    public final int extraCubeTextureLocation;
    public final int filterLocation;
    public final int height;
    public final int program;
    public final int width;

    /**
     * bitmap goes to the base class and sizes the scale-ratio buffer. bitmap2 and bitmap3 are
     * uploaded into originalTexture and cubeTexture, eyeResult supplies the two masks and the eye
     * centres, f becomes the starting opacity, and contourCost is used only when faceMeshContext
     * is non-null.
     */
    public EyeCubeRenderer(int i2, int i3, Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3,
            EyeResult eyeResult, Bitmap bitmap4, ShadersSources shaderSource, float f,
            FaceMeshContext faceMeshContext, ContourCost contourCost) {
        super(bitmap);
        this.width = i2;
        this.height = i3;
        this.pixelBuffer = ByteBuffer.allocate(i2 * i3 * 4);
        this.positionBuffer = BufferFactory2.createVertexBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
        this.scaleRatioBuffer = BufferFactory2.createScaleRatioBuffer(i2, i3, BitmapUtils.sizeOf(bitmap));
        this.resolutionBuffer = BufferFactory2.createResolutionBuffer(i2, i3);
        this.originalTexture = ImageGlUtils.createTexture();
        ImageGlUtils.uploadBitmap(this.originalTexture, bitmap2);
        this.cubeTexture = ImageGlUtils.createTexture();
        ImageGlUtils.uploadBitmap(this.cubeTexture, bitmap3);
        Bitmap bitmap5 = eyeResult.originMask;
        PointF pointF = eyeResult.rightEye;
        PointF pointF2 = eyeResult.leftEye;
        this.originMaskTexture = ImageGlUtils.textureFromBitmap(bitmap5);
        this.contourMaskTexture = ImageGlUtils.textureFromBitmap(eyeResult.contourMask);
        // The origin mask is used in place of bitmap4 when bitmap4 is recycled or blank;
        // isRecycled is tested first, so isBlank never reads a recycled bitmap.
        this.extraMaskTexture = ImageGlUtils.textureFromBitmap(bitmap4.isRecycled() || BufferFactory2.isBlank(bitmap4) ? bitmap5 : bitmap4);
        this.leftEyePositionBuffer = FloatBuffer.allocate(2);
        this.rightEyePositionBuffer = FloatBuffer.allocate(2);
        this.leftEyeSizeBuffer = FloatBuffer.allocate(2);
        this.rightEyeSizeBuffer = FloatBuffer.allocate(2);
        this.filter = -1;
        this.opacity = f;
        this.blurRadius = 6.0f;
        this.program = ProgramUtils.linkProgram(shaderSource);
        this.positionAttrib = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.scaleRatioLocation = GLES20.glGetUniformLocation(this.program, "uScaleRatio");
        this.originalTextureLocation = GLES20.glGetUniformLocation(this.program, "uOriginalTexture");
        this.cubeTextureLocation = GLES20.glGetUniformLocation(this.program, "uCubeTexture");
        this.extraCubeTextureLocation = GLES20.glGetUniformLocation(this.program, "uExtraCubeTexture");
        this.originMaskTextureLocation = GLES20.glGetUniformLocation(this.program, "uOriginMaskTexture");
        this.contourMaskTextureLocation = GLES20.glGetUniformLocation(this.program, "uContourMaskTexture");
        this.extraMaskTextureLocation = GLES20.glGetUniformLocation(this.program, "uExtraMaskTexture");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.program, "uResolution");
        this.leftEyePositionLocation = GLES20.glGetUniformLocation(this.program, "uLeftEyePosition");
        this.rightEyePositionLocation = GLES20.glGetUniformLocation(this.program, "uRightEyePosition");
        this.leftEyeSizeLocation = GLES20.glGetUniformLocation(this.program, "uLeftEyeSize");
        this.rightEyeSizeLocation = GLES20.glGetUniformLocation(this.program, "uRightEyeSize");
        this.filterLocation = GLES20.glGetUniformLocation(this.program, "uFilter");
        this.opacityLocation = GLES20.glGetUniformLocation(this.program, "uOpacity");
        this.blurRadiusLocation = GLES20.glGetUniformLocation(this.program, "uBlurRadius");
        // put advances the position, and flip then sets limit 2 and position 0, so the uniform
        // upload reads the x and y just written.
        this.leftEyePositionBuffer.position(0);
        this.leftEyePositionBuffer.put(pointF2.x);
        this.leftEyePositionBuffer.put(pointF2.y);
        this.leftEyePositionBuffer.flip();
        this.rightEyePositionBuffer.position(0);
        this.rightEyePositionBuffer.put(pointF.x);
        this.rightEyePositionBuffer.put(pointF.y);
        this.rightEyePositionBuffer.flip();
        // Both eyes share one size: 0.093 on each axis when largeEyes is set, otherwise 0.073.
        Pair<Float, Float> pair = eyeResult.largeEyes ? new Pair<Float, Float>(Float.valueOf(0.093f), Float.valueOf(0.093f)) : new Pair<Float, Float>(Float.valueOf(0.073f), Float.valueOf(0.073f));
        float f2 = ((Number)pair.getFirst()).floatValue();
        float f3 = ((Number)pair.getSecond()).floatValue();
        // position() only reads the position here; the writes start at index 0 because the buffers
        // were just allocated.
        this.leftEyeSizeBuffer.position();
        this.leftEyeSizeBuffer.put(f2);
        this.leftEyeSizeBuffer.put(f3);
        this.leftEyeSizeBuffer.flip();
        this.rightEyeSizeBuffer.position();
        this.rightEyeSizeBuffer.put(f2);
        this.rightEyeSizeBuffer.put(f3);
        this.rightEyeSizeBuffer.flip();
        // Without a face mesh context blurRadius stays 6. Otherwise it is computed from the outer
        // face contour that SharedUtils derives from the context and contourCost, with 6 passed as
        // the second argument.
        if (faceMeshContext != null) {
            ContourCost shader = new ContourCost();
            BufferConfig.Companion.getClass();
            this.blurRadius = shader.select(BufferConfig.blurRadiusKey).compute(SharedUtils.outerFaceOf(faceMeshContext, contourCost), 6.0f);
        }
    }

    /**
     * Steps run in order: use the program, set up the position attribute, bind six textures, set
     * up texture coordinates, upload the uniforms, draw, then read back. The attribute pointer and
     * the uniform uploads use each buffer from its current position, which is why the vertex and
     * scale buffers are reset to 0 first.
     */
    @Override
    public final void draw() {
        GLES20.glUseProgram(this.program);
        this.positionBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        // Two tightly packed floats per vertex (5126 is GL_FLOAT), read from the buffer's
        // position, which was reset to 0 on the line before.
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 0, (Buffer) this.positionBuffer);
        ImageGlUtils.bindTexture(0, this.originalTextureLocation, this.inputTexture);
        // The units pair as follows: unit 0 carries the base class's inputTexture into
        // uOriginalTexture, unit 1 carries originalTexture (from bitmap2) into uCubeTexture, and
        // unit 2 carries cubeTexture (from bitmap3) into uExtraCubeTexture.
        ImageGlUtils.bindTexture(1, this.cubeTextureLocation, this.originalTexture);
        ImageGlUtils.bindTexture(2, this.extraCubeTextureLocation, this.cubeTexture);
        ImageGlUtils.bindTexture(3, this.originMaskTextureLocation, this.originMaskTexture);
        ImageGlUtils.bindTexture(4, this.contourMaskTextureLocation, this.contourMaskTexture);
        ImageGlUtils.bindTexture(5, this.extraMaskTextureLocation, this.extraMaskTexture);
        this.texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
        GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, 5126, false, 0, (Buffer) this.texCoordBuffer);
        this.scaleRatioBuffer.position(0);
        GLES20.glUniform2fv(this.scaleRatioLocation, 1, this.scaleRatioBuffer);
        GLES20.glUniform2fv(this.resolutionLocation, 1, this.resolutionBuffer);
        GLES20.glUniform2fv(this.leftEyePositionLocation, 1, this.leftEyePositionBuffer);
        GLES20.glUniform2fv(this.rightEyePositionLocation, 1, this.rightEyePositionBuffer);
        GLES20.glUniform2fv(this.leftEyeSizeLocation, 1, this.leftEyeSizeBuffer);
        GLES20.glUniform2fv(this.rightEyeSizeLocation, 1, this.rightEyeSizeBuffer);
        GLES20.glUniform1i(this.filterLocation, this.filter);
        GLES20.glUniform1f(this.opacityLocation, this.opacity);
        GLES20.glUniform1f(this.blurRadiusLocation, this.blurRadius);
        // Draws 6 unsigned-short indices (5123) from indexBuffer as a triangle strip (mode 5).
        GLES20.glDrawElements(5, 6, 5123, (Buffer) this.indexBuffer);
        // Rewound so that each frame's pixels are written from index 0; the read covers the full
        // width x height as RGBA unsigned bytes (6408, 5121).
        this.pixelBuffer.rewind();
        GLES20.glReadPixels(0, 0, this.width, this.height, 6408, 5121, (Buffer) this.pixelBuffer);
        // Disables both vertex attribute arrays once the frame is read, so later draws do not
        // inherit them.
        GlAttribUtils.disableAttributes(this.positionAttrib, this.texCoordAttrib, 0);
    }

    /**
     * Runs the base release first, then deletes the five textures and the program this class
     * created; nothing may draw with them afterwards.
     */
    @Override
    public final void release() {
        super.release();
        ImageGlUtils.deleteTexture(this.originalTexture);
        ImageGlUtils.deleteTexture(this.cubeTexture);
        ImageGlUtils.deleteTexture(this.originMaskTexture);
        ImageGlUtils.deleteTexture(this.contourMaskTexture);
        ImageGlUtils.deleteTexture(this.extraMaskTexture);
        GLES20.glDeleteProgram(this.program);
    }
}
