/*
 * Adapter for short arrays held in ShortArrayBox, passed element by element through the source
 * given to PrimitiveArrayAdapter. readElements encodes each short through the writer. writeElement
 * decodes one short and appends it to a ShortArrayBuilder, and toWriter turns a box into such a
 * builder that starts with the box's array and length. The shared INSTANCE uses
 * ShortCodecDefaults.
 */
package unnamed;

public final class ShortArrayTypeAdapter extends PrimitiveArrayAdapter {
    public static final ShortArrayTypeAdapter INSTANCE;

    @Override
    public final void readElements(CodedWriter writer, Object value, int size) {
        short[] array = ((ShortArrayBox) value).storage;
        writer.getClass();
        array.getClass();
        // Only the first size elements are written, so size must not exceed the array length.
        final int count = size;

        int index = 0;
        for (; index < count; index++) {
            ElementWriter elementWriter = writer.encodeElement(source, index);
            short element = array[index];
            SyntheticConstructorHolder holder = ShortCodecs.companion;
            elementWriter.writeShort(element);
        }

    }

    @Override
    public final void writeElement(CodedReader reader, int index, Object value) {
        ShortArrayBuilder builder = (ShortArrayBuilder) value;
        builder.getClass();
        short element = reader.decodeElement(source, index).readShort();
        SyntheticConstructorHolder holder = ShortCodecs.companion;
        // Capacity is ensured before the write at position size, after which size grows by one;
        // elements are therefore appended in decode order.
        Internal.ensureCapacity(builder);
        short[] array = builder.array;
        int i = builder.size;
        array[i] = element;
        builder.size = i + 1;
    }

    @Override
    public final Object toWriter(Object value) {
        short[] array = ((ShortArrayBox) value).storage;
        array.getClass();
        ShortArrayBuilder arrayBuilder = new ShortArrayBuilder();
        arrayBuilder.array = array;
        // The builder starts full at the array's length, so later appends go after the existing
        // elements.
        arrayBuilder.size = array.length;
        arrayBuilder.ensureCapacity(10);
        return arrayBuilder;
    }

    @Override
    public final Object createEmpty() {
        short[] array = new short[0];
        return new ShortArrayBox(array);
    }

    @Override
    public final int size(Object value) {
        short[] array = ((ShortArrayBox) value).storage;
        array.getClass();
        return array.length;
    }

    static {
        ShortCodecs.companion.getClass();
        INSTANCE = new ShortArrayTypeAdapter(ShortCodecDefaults.INSTANCE);
    }

    public ShortArrayTypeAdapter(ReadWriteSource source) {
        super(source);
    }
}
