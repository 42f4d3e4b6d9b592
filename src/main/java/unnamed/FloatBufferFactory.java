/*
 * A Function0 that builds a new two-float buffer from a TexturedMesh on each invoke, chosen by
 * kind. Kind 0 stores the pair that AlignmentUtils.align returns for the mesh's columns, rows,
 * width and height; any other kind stores columns and rows as they are, e.g. 4 columns and 3 rows
 * give {4.0, 3.0}.
 */
package unnamed;

import android.util.Pair;
import android.util.Size;

import java.nio.FloatBuffer;

import kotlin.jvm.functions.Function0;

public final class FloatBufferFactory implements Function0 {
    public final int kind;
    public final TexturedMesh source;

    public FloatBufferFactory(TexturedMesh texturedMesh, int kind) {
        this.kind = kind;
        this.source = texturedMesh;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        TexturedMesh texturedMesh = this.source;
        switch (kind) {
            case 0: {
                int columns = texturedMesh.columns;
                int rows = texturedMesh.rows;
                Size size = texturedMesh.size;
                FloatBuffer buffer = FloatBuffer.allocate(2);
                Pair aligned = AlignmentUtils.align(columns, rows, size.getWidth(), size.getHeight());
                buffer.position(0);
                Object first = aligned.first;
                buffer.put(((Number) first).floatValue());
                Object second = aligned.second;
                buffer.put(((Number) second).floatValue());
                // flip sets the limit to 2 and rewinds to 0, so a reader sees both values; without
                // it the buffer would report none remaining.
                buffer.flip();
                return buffer;
            }
            default: {
                int columns = texturedMesh.columns;
                int rows = texturedMesh.rows;
                FloatBuffer buffer = FloatBuffer.allocate(2);
                buffer.position(0);
                buffer.put((float) columns);
                buffer.put((float) rows);
                buffer.flip();
                return buffer;
            }
        }
    }
}
