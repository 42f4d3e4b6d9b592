/*
 * Converts boolean arrays for a serializer. writeElements emits each element in order through the
 * descriptor, while reading goes through a builder that toBuilder seeds with an existing array and
 * readElement appends to.
 */
package unnamed;

public final class BooleanArrayAdapter extends PrimitiveArrayAdapter {
    public static final BooleanArrayAdapter INSTANCE;

    static {
        Protos.INSTANCE.getClass();
        INSTANCE = new BooleanArrayAdapter(BooleanSerializer.INSTANCE);
    }

    @Override
    public final int getSerializedSize(Object obj) {
        boolean[] array = (boolean[]) obj;
        array.getClass();
        // The serialized size is the element count, so an empty array gives 0.
        return array.length;
    }

    @Override
    public final void readElement(CodedReader reader, int index, Object obj) {
        BooleanArrayBuilder booleanArrayBuilder = (BooleanArrayBuilder) obj;
        booleanArrayBuilder.getClass();
        boolean value = reader.readBooleanElement(this.descriptor, index);
        // Capacity is ensured before the value is stored at position, then position moves past it.
        Internal.ensureCapacity(booleanArrayBuilder);
        int position = booleanArrayBuilder.position;
        booleanArrayBuilder.buffer[position] = value;
        booleanArrayBuilder.position = position + 1;
    }

    @Override
    public final Object toBuilder(Object obj) {
        boolean[] array = (boolean[]) obj;
        array.getClass();
        BooleanArrayBuilder booleanArrayBuilder = new BooleanArrayBuilder();
        booleanArrayBuilder.buffer = array;
        // Position starts at the array's end, so elements read later are appended after the
        // existing ones.
        booleanArrayBuilder.position = array.length;
        booleanArrayBuilder.ensureCapacity(10);
        return booleanArrayBuilder;
    }

    @Override
    public final Object newEmptyArray() {
        return new boolean[0];
    }

    @Override
    public final void writeElements(CodedWriter writer, Object obj, int size) {
        boolean[] array = (boolean[]) obj;
        writer.getClass();
        array.getClass();
        // Only the first size elements are written; a size larger than the array throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            writer.writeBooleanElement(this.descriptor, index, array[index]);
        }
    }

    public BooleanArrayAdapter(ReadWriteSource readWriteSource) {
        super(readWriteSource);
    }
}
