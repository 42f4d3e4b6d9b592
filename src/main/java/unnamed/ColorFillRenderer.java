/*
 * Fills with a solid colour. Each render call copies the current colour into a four-float buffer
 * and passes drawing to the base class through a RenderCallback. release also deletes the held
 * texture.
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.graphics.Color;
import android.util.Size;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public final class ColorFillRenderer extends BaseEffectRenderer {
    /**
     * Reused buffer holding red, green, blue and alpha in that order; it is refilled on every
     * render.
     */
    public final FloatBuffer colorBuffer;
    public int height;
    public float rotation;
    public GlTexture texture;
    public float opacity;
    public Color color;
    public int width;
    public int offsetX;
    public int offsetY;

    public ColorFillRenderer(ShadersSources shaderSource, Size videoSize, Size textureSize) {
        super(shaderSource, videoSize, textureSize);
        // Starts as a GlTexture built from -1 until another texture is assigned; release deletes
        // whichever one is held.
        this.texture = new GlTexture(-1);
        this.opacity = 1f;
        this.colorBuffer = FloatBuffer.allocate(4);
        // The default colour is fully transparent, so the fill adds nothing visible until color is
        // set.
        Color transparent = Color.valueOf(0x00000000);
        this.color = transparent;
    }

    @Override
    public final void render(int textureWidth, float timestamp, int viewportWidth, int viewportHeight) {
        Color color = this.color;
        FloatBuffer floatBuffer = this.colorBuffer;
        ((Buffer) floatBuffer).position(0);
        floatBuffer.put(color.red());
        floatBuffer.put(color.green());
        floatBuffer.put(color.blue());
        floatBuffer.put(color.alpha());
        ((Buffer) floatBuffer).flip();
        drawWith(textureWidth, viewportWidth, viewportHeight, timestamp, new RenderCallback(
                this,
                18
        ));
    }

    @Override // unnamed.BaseEffectRenderer
    public final void release() {
        super.release();
        ImageGlUtils.deleteTexture(this.texture);
    }
}
