package unnamed;

/**
 * Marker interface parameterized by a message type.
 */
public interface ProtoMessageType<MessageType> {}
