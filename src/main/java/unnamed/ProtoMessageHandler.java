package unnamed;

/**
 * ProtoCallback fixed to com.ralrero.protobuf.m0, adding no members.
 */
public interface ProtoMessageHandler extends ProtoCallback<com.ralrero.protobuf.m0> {
}
