package unnamed;

public final class BooleanSerializer implements ReadWriteSource {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    /**
     * One shared descriptor named kotlin.Boolean with BOOLEAN kind.
     */
    public static final PrimitiveTypeDescriptor descriptor = new PrimitiveTypeDescriptor("kotlin.Boolean", ValueKind.BOOLEAN);

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // Unboxing throws if value is null or not a Boolean.
        encoder.encodeBool(((Boolean) value).booleanValue());
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        return decoder.decodeBool();
    }

    @Override
    public final SerializerType getDescriptor() {
        return descriptor;
    }
}
