/*
 * Returns the shared SessionDetailsSerializer instance as the SessionDetails2 serializer.
 */
package unnamed;

public final class SerializerHolder {
    public final ReadWriteSource<SessionDetails2> serializer() {
        return SessionDetailsSerializer.INSTANCE;
    }
}
