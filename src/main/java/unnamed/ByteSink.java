package unnamed;

public interface ByteSink {
    interface Callback {
    }

    void close();

    void open(Descriptor descriptor);

    /**
     * Writes length bytes of buffer, starting at offset.
     */
    void write(byte[] buffer, int offset, int length);
}
