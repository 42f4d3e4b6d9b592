/*
 * Serializes double arrays element by element, with DoubleSerializer for the elements and a
 * growable DoubleArrayBuilder while decoding.
 */
package unnamed;

public final class DoubleArrayCodec extends PrimitiveArrayAdapter {
    public static final DoubleArrayCodec INSTANCE;

    public DoubleArrayCodec(ReadWriteSource readWriteSource) {
        super(readWriteSource);
    }

    @Override
    public final int collectionSize(Object obj) {
        double[] array = (double[]) obj;
        return array.length;
    }

    @Override
    public final void readElement(CodedReader codedReader, int index, Object obj) {
        // Each decoded double is stored at the builder's position after a capacity check, and the
        // position then moves up by one.
        DoubleArrayBuilder builder = (DoubleArrayBuilder) obj;
        double value = codedReader.decodeDoubleElement(this.descriptor, index);
        ArrayBuilder.ensureCapacityDefault(builder);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] array = (double[]) obj;
        DoubleArrayBuilder builder = new DoubleArrayBuilder();
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final void writeContent(CodedWriter codedWriter, Object obj, int size) {
        // Only the first size elements are written, each tagged with its index.
        double[] array = (double[]) obj;
        for (int index = 0; index < size; index++) {
            codedWriter.encodeDoubleElement(this.descriptor, index, array[index]);
        }
    }

    static {
        INSTANCE = new DoubleArrayCodec(DoubleSerializer.INSTANCE);
    }
}
