/*
 * Companion that returns the shared SerializedEntitySerializer instance as the serializer for
 * SerializedEntity.
 */
package unnamed;

public final class SerializerCompanion {
    public final ReadWriteSource<SerializedEntity> serializer() {
        return SerializedEntitySerializer.INSTANCE;
    }
}
