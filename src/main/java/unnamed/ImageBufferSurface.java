/*
 * Draws a mask bitmap and a raw image buffer into two framebuffers through a FilterChain and
 * remembers the resulting textures. It also owns an SvgRenderer and an optional pending RGBA
 * target, which release frees.
 */
package unnamed;

import com.telvivo.m2.core_utils.Releasable;

import android.graphics.Bitmap;
import android.util.Size;

import java.nio.ByteBuffer;

import kotlin.Lazy;

public final class ImageBufferSurface implements Releasable {
    public final int width;
    public final int height;
    public final FilterChain renderer;
    public final TextureQuadRenderer sink;
    public final SvgRenderer reader;
    public final Lazy lazySize;
    public RenderResult imageProxy;
    public RenderTarget pendingImage;
    public GlTexture outputTexture;
    public GlTexture inputTexture;

    public final Size getSize() {
        return (Size) lazySize.getValue();
    }

    public ImageBufferSurface(int width, int height, Size surfaceSize, FilterChain renderer, TextureQuadRenderer sink) {
        this.width = width;
        this.height = height;
        this.renderer = renderer;
        this.sink = sink;
        reader = new SvgRenderer(width, height, surfaceSize);
        // The size is built on the first getSize call by a DispatchTask2, with LazyMode.NONE.
        lazySize = LazyFactory2.lazy(LazyMode.NONE, new DispatchTask2(this, 20));
    }

    public final void render(Framebuffer2 input, Framebuffer2 output, OneMapInput input2) {
        Bitmap mask = input2.mask;
        renderer.drawBitmap(input, mask, renderer.defaultTransform());
        ImageBuffer image = input2.image;
        ByteBuffer buffer = image.buffer;
        Size mSize = image.size;
        // A temporary texture is uploaded from the image buffer, drawn into output, and deleted
        // right after.
        GlTexture texture = ImageGlUtils.createTextureFromBuffer(buffer, mSize);
        renderer.drawTexture(output, texture, renderer.defaultTransform());
        ImageGlUtils.deleteTexture(texture);
        // These are set after both draws, so they refer to the textures of the latest framebuffers
        // rendered into.
        outputTexture = output.texture;
        inputTexture = input.texture;
    }

    @Override
    public final void release() {
        reader.release();
        RenderTarget target = pendingImage;
        if (target != null) {
            ImageGlUtils.releaseRgbaTarget(target, false);
        }
        // Clearing the field keeps a second release from freeing the same target again.
        pendingImage = null;
    }
}
