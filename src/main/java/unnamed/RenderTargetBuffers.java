/*
 * Holds an RGBA render target and the vertex, texture-coordinate, index, matrix and UV buffers for
 * one width and height, all created in the constructor. release frees only the render target; the
 * buffers stay referenced by the fields.
 */
package unnamed;

import android.util.Size;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class RenderTargetBuffers {
    public final AssetLoader glDevice;
    public final int width;
    public final int height;
    public final Size size;
    public final BeautyPreset config;
    public final RenderTarget textureId;
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;
    public final FloatBuffer matrixBuffer;
    public final FloatBuffer uvBuffer;

    public RenderTargetBuffers(AssetLoader glDevice, int width, int height, Size size, BeautyPreset config) {
        // glDevice and size must be non-null, or getClass throws NullPointerException.
        glDevice.getClass();
        size.getClass();
        this.glDevice = glDevice;
        this.width = width;
        this.height = height;
        this.size = size;
        this.config = config;
        this.textureId = ImageGlUtils.createRgbaTarget(width, height, 9728);
        this.vertexBuffer = BufferFactory2.createVertexBuffer();
        this.texCoordBuffer = BufferFactory2.createTexCoordBuffer();
        this.indexBuffer = BufferFactory2.createIndexBuffer();
        // Only the matrix and UV buffers depend on the dimensions, and only the matrix buffer also
        // uses size.
        this.matrixBuffer = BufferFactory2.createMatrixBuffer(width, height, size);
        this.uvBuffer = BufferFactory2.createUvBuffer(width, height);
    }

    public final void release() {
        ImageGlUtils.releaseRgbaTarget(this.textureId, false);
    }
}
