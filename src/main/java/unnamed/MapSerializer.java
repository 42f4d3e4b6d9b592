/*
 * Singleton serializer that converts a MapBuilderWrapper to and from an encoded string-keyed map.
 * Both directions build a fresh KeyValueMapSerializer, with TextSerializer for keys and
 * ElementSerializer for values, and hand the work to it. Decoding wraps the resulting Map in a new
 * MapBuilderWrapper, while encoding passes the wrapper straight through, so the two stay
 * symmetric. The descriptor reported to callers is the shared MapSerializerType instance.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.Decoder;

import java.util.Map;

public final class MapSerializer implements ReadWriteSource {

    public static final MapSerializer INSTANCE = new MapSerializer();

    public static final MapSerializerType DESCRIPTOR = MapSerializerType.INSTANCE;

    @Override
    public final Object deserialize(Decoder decoder) {
        CloseUtils.checkDecoder(decoder);
        SizingModifier.serializerFor(StringTypeToken.INSTANCE);
        // The decoded Map is wrapped, so callers always get a MapBuilderWrapper, never a bare Map.
        return new MapBuilderWrapper((Map) new KeyValueMapSerializer(TextSerializer.INSTANCE, ElementSerializer.INSTANCE, 1).deserialize(decoder));
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // value must be a MapBuilderWrapper; any other type fails here with ClassCastException
        // before anything is written.
        MapBuilderWrapper map = (MapBuilderWrapper) value;
        CloseUtils.checkEncoder(encoder);
        SizingModifier.serializerFor(StringTypeToken.INSTANCE);
        new KeyValueMapSerializer(TextSerializer.INSTANCE, ElementSerializer.INSTANCE, 1).serialize(encoder, map);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
