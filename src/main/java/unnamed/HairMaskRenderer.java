/*
 * Draws a hair-recoloring pass with a shader program. The program is fed a mask derived from the
 * input, two color textures made from bitmaps, and the frame texture, all through a
 * TextureDrawCallback. The constructor looks up the uniform locations once and precomputes a
 * frame-size buffer and three blur radii. drawHairMask then clears the target framebuffer, builds
 * the per-call textures, draws, and frees them.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class HairMaskRenderer extends BaseFilter {

    public final Cache hairMaskPass;
    public final int hairMaskLocation;
    public final int median30Location;
    public final int color1Location;
    public final int color2Location;
    public final int resolutionLocation;
    public final int blurRadius1Location;
    public final int blurRadius2Location;
    public final int blurRadius3Location;
    public final FloatBuffer sizeBuffer;
    public final float blurRadiusSmall;
    public final float blurRadiusLarge;
    public final float blurRadiusTiny;

    public HairMaskRenderer(ShadersSources rectShaderProvider, int frameWidth, int frameHeight, Size surfaceSize, Cache hairMaskPass, FittedFace blurWeightEstimator, BufferHandle bufferHandle) {
        super(frameWidth, frameHeight, rectShaderProvider, surfaceSize);
        this.hairMaskPass = hairMaskPass;
        // Locations are read from the program set up by BaseFilter, so the GL context must be
        // current here. A uniform the shader lacks yields -1.
        hairMaskLocation = GLES20.glGetUniformLocation(program, "uHairMaskTexture");
        median30Location = GLES20.glGetUniformLocation(program, "uMedian30");
        color1Location = GLES20.glGetUniformLocation(program, "uColor1");
        color2Location = GLES20.glGetUniformLocation(program, "uColor2");
        resolutionLocation = GLES20.glGetUniformLocation(program, "uResolution");
        blurRadius1Location = GLES20.glGetUniformLocation(program, "uBlurRadius1");
        blurRadius2Location = GLES20.glGetUniformLocation(program, "uBlurRadius2");
        blurRadius3Location = GLES20.glGetUniformLocation(program, "uBlurRadius3");

        // Holds the width and then the height as floats. The flip leaves position 0 and limit 2,
        // so both values are readable from the start; for 1280x720 the buffer holds 1280.0 and
        // 720.0.
        FloatBuffer floatBuffer = FloatBuffer.allocate(2);
        ((Buffer) floatBuffer).position(0);
        floatBuffer.put(frameWidth);
        floatBuffer.put(frameHeight);
        ((Buffer) floatBuffer).flip();
        sizeBuffer = floatBuffer;

        // Base radii of 10, 50 and 5 are each scaled by bufferHandle.scaleRadius with the same
        // estimator.
        blurRadiusSmall = bufferHandle.scaleRadius(blurWeightEstimator, 10f);
        blurRadiusLarge = bufferHandle.scaleRadius(blurWeightEstimator, 50f);
        blurRadiusTiny = bufferHandle.scaleRadius(blurWeightEstimator, 5f);
    }

    public final void drawHairMask(Framebuffer framebuffer, GlTexture inputTexture, GlTexture outputTexture, ShinyHair shinyHair) {
        GLES20.glBindFramebuffer(36160, framebuffer.id);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384 | 256);
        // The mask is taken from hairMaskPass before the draw. hairMaskPass.clear() and the
        // texture deletions come after draw, so all three textures stay alive while the callback
        // uses them.
        GlTexture maskTexture = hairMaskPass.apply(inputTexture);
        GlTexture color1Texture = ImageGlUtils.createTextureFromBitmap(shinyHair.color1);
        GlTexture color2Texture = ImageGlUtils.createTextureFromBitmap(shinyHair.color2);
        draw(framebuffer, inputTexture, new TextureDrawCallback(this, outputTexture, maskTexture, color1Texture, color2Texture, 1));
        hairMaskPass.clear();
        ImageGlUtils.deleteTexture(color1Texture);
        ImageGlUtils.deleteTexture(color2Texture);
    }
}
