/*
 * Adapts long[] values to a growable builder so they can be read and written element by element
 * against a descriptor; INSTANCE pairs it with LongValueSerializer.
 */
package unnamed;

public final class LongArrayCodec extends PrimitiveArrayAdapter {
  public static final LongArrayCodec INSTANCE;

  static {
    INSTANCE = new LongArrayCodec(LongValueSerializer.INSTANCE);
  }

  public LongArrayCodec(ReadWriteSource source) {
    super(source);
  }

  @Override
  public final int getSerializedSize(Object value) {
    long[] array = (long[])value;
    return array.length;
  }

  @Override
  public final void readElement(CodedReader reader, int index, Object builderObject) {
    LongArrayBuilder builder = (LongArrayBuilder)builderObject;
    long element = reader.readLong(this.descriptor, index);
    Internal.ensureCapacityDefault(builder);
    // Room is ensured before the post-increment write, so the buffer index stays in range.
    builder.buffer[builder.position++] = element;
  }

  @Override
  public final Object toBuilder(Object value) {
    long[] array = (long[])value;
    LongArrayBuilder builder = new LongArrayBuilder();
    // The builder adopts the given array as its buffer with position at its end, then ensures
    // capacity for ten elements.
    builder.buffer = array;
    builder.position = array.length;
    builder.ensureCapacity(10);
    return builder;
  }

   @Override
   public final Object newEmptyArray() {
      return new long[0];
   }

  @Override
  public final void writeArray(CodedWriter writer, Object value, int size) {
    long[] array = (long[])value;
    int index = 0;

    // Only the first size elements are written, each with its own array index.
    while(index < size) {
      writer.writeLong(this.descriptor, index, array[index]);
      ++index;
    }

  }
}
