/*
 * GL filter that draws an eye-mask effect into a framebuffer. The constructor looks up five
 * uniform locations in the compiled program and packs the image width and height into a two-float
 * buffer. It also takes a blur strength from the buffer handle for the given face. renderMask
 * clears the output, uploads the mask and saturation bitmaps as temporary textures, and hands them
 * with the full-screen mask texture to a draw callback. It deletes both temporary textures
 * afterwards.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class EyesMaskShader extends BaseFilter {

    public final int eyesMaskLocation;

    public final int colorLocation;

    public final int saturationColorLocation;

    public final int resolutionLocation;

    public final int blurRadiusLocation;
    public final FloatBuffer sizeBuffer;
    public final float blurStrength;

    public EyesMaskShader(ShadersSources scheme, int imageWidth, int imageHeight, Size canvasSize, FittedFace face, BufferHandle buffers) {
        super(imageWidth, imageHeight, scheme, canvasSize);
        this.eyesMaskLocation = GLES20.glGetUniformLocation(this.program, "uEyesMask");
        this.colorLocation = GLES20.glGetUniformLocation(this.program, "uColor");
        this.saturationColorLocation = GLES20.glGetUniformLocation(this.program, "uSaturationColor");
        this.resolutionLocation = GLES20.glGetUniformLocation(this.program, "uResolution");
        this.blurRadiusLocation = GLES20.glGetUniformLocation(this.program, "uBlurRadius");
        // Holds [width, height], for example 1080 and 1920. flip then leaves position 0 and limit
        // 2, so both floats can be read from the start.
        FloatBuffer buffer = FloatBuffer.allocate(2);
        ((Buffer) buffer).position(0);
        buffer.put((float) imageWidth);
        buffer.put((float) imageHeight);
        ((Buffer) buffer).flip();
        this.sizeBuffer = buffer;
        this.blurStrength = buffers.valueFor(face, 50.0F);
    }

    public final void renderMask(Framebuffer outputFramebuffer, GlTexture inputTexture, GlTexture screenFullMaskTexture, MaskBitmaps maskBitmaps) {
        outputFramebuffer.getClass();
        inputTexture.getClass();
        screenFullMaskTexture.getClass();
        // 36160 is GL_FRAMEBUFFER; 16384 and 256 are the color and depth buffer bits, so both are
        // cleared to transparent black.
        GLES20.glBindFramebuffer(36160, outputFramebuffer.id);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16384 | 256);
        GlTexture maskTexture = ImageGlUtils.createTextureFromBitmap(maskBitmaps.mask);
        GlTexture saturationTexture = ImageGlUtils.createTextureFromBitmap(maskBitmaps.saturation);
        draw(outputFramebuffer, inputTexture, new MaskDrawCallback(this, screenFullMaskTexture, maskTexture, saturationTexture, 1));
        // These textures are created on every call and deleted right after draw, so each render
        // uploads both bitmaps again.
        ImageGlUtils.deleteTexture(maskTexture);
        ImageGlUtils.deleteTexture(saturationTexture);
    }
}
