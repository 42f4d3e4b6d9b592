/*
 * Abstract writer, optionally chained to a parent, that emits byte arrays into a ChunkOutput;
 * EMPTY is shared.
 */
package unnamed;

public abstract class ChunkWriter {
    public static final ChunkEntry EMPTY = new ChunkEntry(null, 0, 0);
    public final ChunkWriter parent;

    public ChunkWriter(ChunkWriter chunkWriter) {
        this.parent = chunkWriter;
    }

    public abstract void write(ChunkOutput output, byte[] bArr);
}
