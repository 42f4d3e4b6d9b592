package unnamed;

/**
 * ProtoCallback fixed to com.ralrero.protobuf.p0. It adds no members.
 */
public interface ProtobufCallback extends ProtoCallback<com.ralrero.protobuf.p0> {
}
