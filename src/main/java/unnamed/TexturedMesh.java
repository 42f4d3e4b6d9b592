/*
 * Base class for a grid mesh of columns by rows over a given size. Its position, texture
 * coordinate, index and vertex buffers are produced lazily on first access. The getters unwrap
 * those lazy values, and getVertexBuffers and getAttributes package them as buffer bindings and as
 * attributes named aPosition and aTexCoord. Subclasses supply the release behavior required by
 * Releasable.
 */
package unnamed;

import com.telvivo.m2.core_utils.Releasable;

import android.util.Size;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public abstract class TexturedMesh implements Releasable {

    public final Size size;
    public final int columns;
    public final int rows;

    public final Lazy positionBuffer = LazyFactory2.lazy(LazyMode.NONE, new FilterPackProvider(23));
    public final Lazy texCoordBuffer = LazyFactory2.lazy(LazyMode.NONE, new FilterPackProvider(24));
    public final Lazy indexBuffer = LazyFactory2.lazy(LazyMode.NONE, new FilterPackProvider(25));
    /**
     * These factories receive this while field initializers run, which is before the constructor
     * body assigns columns, rows and size. Those fields are already set by the time a getter first
     * forces the value.
     */
    public final Lazy vertices = LazyFactory2.lazy(LazyMode.NONE, new FloatBufferFactory(this, 0));
    public final Lazy auxiliaryBuffer = LazyFactory2.lazy(LazyMode.NONE, new FloatBufferFactory(this, 1));

    public TexturedMesh(int columns, int rows, Size size) {
        this.columns = columns;
        this.rows = rows;
        this.size = size;
    }

    /**
     * Builds a new mutable list on each call, always wrapping the same lazily created vertices
     * buffer.
     */
    public final List<VertexBufferBinding> getVertexBuffers() {
        return CollectionsKt.mutableListOf(
                new FloatBufferBinding(getVertices())
        );
    }

    public final List<VertexAttribute> getAttributes() {
        return CollectionsKt.mutableListOf(
                new VertexAttribute("aPosition", getPositionBuffer()),
                new VertexAttribute("aTexCoord", getTexCoordBuffer())
        );
    }

    public final ShortBuffer getIndexBuffer() {
        return (ShortBuffer) indexBuffer.getValue();
    }

    public final FloatBuffer getVertices() {
        return (FloatBuffer) vertices.getValue();
    }

    public final FloatBuffer getTexCoordBuffer() {
        return (FloatBuffer) texCoordBuffer.getValue();
    }

    public final FloatBuffer getPositionBuffer() {
        return (FloatBuffer) positionBuffer.getValue();
    }
}
