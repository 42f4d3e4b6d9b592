/*
 * Kotlin serialization serializer that maps Boolean values to and from the primitive boolean form,
 * shared as a singleton with one fixed primitive descriptor.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class BooleanSerializer implements KSerializer {
    public static final BooleanSerializer INSTANCE = new BooleanSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN.INSTANCE);

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Unboxes the value, so a null or non-Boolean argument throws before anything is encoded.
        encoder.encodeBoolean(((Boolean) value).booleanValue());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The primitive result is autoboxed to fit the Object return type.
        return decoder.decodeBoolean();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
