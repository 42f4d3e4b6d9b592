/*
 * One GL effect pass whose variant, chosen at construction, decides which sampler uniform it looks
 * up, how its texture is created and which DrawStep key draw uses. Variant 1 binds uBlurTexture,
 * variant 2 binds uCube with a texture from ImageGlUtils.createTexture, and any other value binds
 * uAiAutoTexture. All variants except 2 start from GlTexture(-1).
 */
package unnamed;

import com.telvivo.m2.rendering.model.shaders.ShadersSources;
import android.opengl.GLES20;
import android.util.Size;

public final class ShaderPass extends Effect {

    public final int textureLocation;
    public final int variant;
    public GlTexture texture;

    public ShaderPass(int vertexShaderId, int fragmentShaderId, int variant, ShadersSources src, Size dstSize) {
        super(vertexShaderId, fragmentShaderId, src, dstSize);
        this.variant = variant;
        switch (variant) {
            case 1:
                // program comes from Effect and exists once super returns; glGetUniformLocation
                // yields -1 if the name is not an active uniform of it.
                textureLocation = GLES20.glGetUniformLocation(program, "uBlurTexture");
                texture = new GlTexture(-1);
                return;
            case 2:
                textureLocation = GLES20.glGetUniformLocation(program, "uCube");
                texture = ImageGlUtils.createTexture();
                return;
            default:
                textureLocation = GLES20.glGetUniformLocation(program, "uAiAutoTexture");
                texture = new GlTexture(-1);
                return;
        }
    }

    @Override
    public void release() {
        // Every variant releases the same way: the base effect first, then its texture.
        switch (variant) {
            case 0: {
                super.release();
                GlTexture tex = texture;
                ImageGlUtils.deleteTexture(tex);
                break;
            }
            case 1: {
                super.release();
                GlTexture tex = texture;
                ImageGlUtils.deleteTexture(tex);
                break;
            }
            default: {
                super.release();
                GlTexture tex = texture;
                ImageGlUtils.deleteTexture(tex);
                break;
            }
        }
    }

    @Override
    public void draw(int width, int height) {
        // Variant 0 draws with DrawStep key 0, variant 1 with key 1, and any other value,
        // including 2, with key 5.
        switch (variant) {
            case 0: {
                DrawStep drawStep = new DrawStep(this, 0);
                drawWith(width, height, drawStep);
                break;
            }
            case 1: {
                DrawStep drawStep = new DrawStep(this, 1);
                drawWith(width, height, drawStep);
                break;
            }
            default: {
                DrawStep drawStep = new DrawStep(this, 5);
                drawWith(width, height, drawStep);
                break;
            }
        }
    }
}
